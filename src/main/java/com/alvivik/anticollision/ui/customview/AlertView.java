package com.alvivik.anticollision.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alvivik.anticollision.R;

// you can only customize title、message、confirm_button and cancel_button
// 现在只能定制标题和提示语以及确定和取消按钮，其他的样式（如颜色、大小、字体等）需要自己改
// to change any other style(color、size、font etc),you need to change the code
// 若要改其他样式，需要开发者自己修改
public class AlertView extends Dialog {

    public AlertView(Context context) {
        super(context);
    }

    /**
     * The theme constructor is the one create() uses, so the dialog gets its custom style.
     */
    public AlertView(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Only the title, message, button texts, button listeners and cancelability can be set. All
     * other styling comes from the layout and theme.
     */
    public static class Builder {
        private String title;
        private String message;
        private String confirm_btnText;
        private String cancel_btnText;
        private Context context;
        private OnClickListener confirm_btnClickListener;
        private OnClickListener cancel_btnClickListener;
        private boolean isCancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the is cancelable
         *
         * @return
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * Set the Dialog message from String
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         *
         * @param
         * @return
         */
        public Builder setMessage(int message) {
            // The resource must be plain text, because the CharSequence returned by getText is
            // cast to String. The same applies to the other int-resource setters.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         *
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the confirm button resource and listener
         *
         * @param confirm_btnText
         * @param confirm_btnClickListener
         * @return
         */
        public Builder setPositiveButton(int confirm_btnText, OnClickListener confirm_btnClickListener) {
            this.confirm_btnText = (String) context.getText(confirm_btnText);
            this.confirm_btnClickListener = confirm_btnClickListener;
            return this;
        }

        public Builder setPositiveButton(String confirm_btnText, OnClickListener confirm_btnClickListener) {
            this.confirm_btnText = confirm_btnText;
            this.confirm_btnClickListener = confirm_btnClickListener;
            return this;
        }

        /**
         * Set the cancel button resource and listener
         *
         * @param cancel_btnText
         * @param cancel_btnClickListener
         * @return
         */
        public Builder setNegativeButton(int cancel_btnText, OnClickListener cancel_btnClickListener) {
            this.cancel_btnText = (String) context.getText(cancel_btnText);
            this.cancel_btnClickListener = cancel_btnClickListener;
            return this;
        }

        public Builder setNegativeButton(String cancel_btnText, OnClickListener cancel_btnClickListener) {
            this.cancel_btnText = cancel_btnText;
            this.cancel_btnClickListener = cancel_btnClickListener;
            return this;
        }

        /**
         * Call create() after all setters. It reads the builder fields once, and later setter
         * calls do not affect a dialog that has already been created.
         */
        public AlertView create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final AlertView dialog = new AlertView(context, R.style.ios_dialog_style);
            View layout = inflater.inflate(R.layout.dialog_alertview, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the title
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // set the title TextView bold
            ((TextView) layout.findViewById(R.id.title)).getPaint()
                    .setFakeBoldText(true);
            // set the confirm button
            if (confirm_btnText != null) {
                ((Button) layout.findViewById(R.id.confirm_btn))
                        .setText(confirm_btnText);
                // A button with text but no listener only closes the dialog.
                ((Button) layout.findViewById(R.id.confirm_btn))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is cancelled before the callback runs, so the
                                // listener runs with the dialog already closing. Any cancel
                                // listener on the dialog fires as well.
                                dialog.cancel();
                                if (confirm_btnClickListener != null) {
                                    confirm_btnClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            }
                        });
            } else {
                // if no confirm button use set visibility to GONE
                layout.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
            }
            // set the cancel button
            if (cancel_btnText != null) {
                ((Button) layout.findViewById(R.id.cancel_btn))
                        .setText(cancel_btnText);
                ((Button) layout.findViewById(R.id.cancel_btn))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same order as the confirm button: cancel first, then report
                                // BUTTON_NEGATIVE.
                                dialog.cancel();
                                if (cancel_btnClickListener != null) {
                                    cancel_btnClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            }
                        });
            } else {
                // if no cancel button use set visibility to GONE
                layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }
            // set the cancelable for Dialog
            if (isCancelable) {
                // Touch-outside dismissal is enabled only in the cancelable case. In the other
                // branch, back and outside touches both leave the dialog open.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            } else {
                dialog.setCancelable(false);
            }
            // The same layout view was already attached by addContentView above. This call sets it
            // as the dialog's content again.
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
