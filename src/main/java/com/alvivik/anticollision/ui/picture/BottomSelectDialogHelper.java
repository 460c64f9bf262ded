/*
 * Shows a dialog at the bottom of the screen with three choices, the views tv_gallery,
 * tv_take_photo and tv_record_video, and reports the chosen one to a listener. The dialog is built
 * on the first call to showAddPictureDialog and kept in bottomDialog; later calls only show or
 * hide it. Each choice calls the listener first and then closes the dialog through dismissDialog.
 */
package com.alvivik.anticollision.ui.picture;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.util.DensityUtil;

public class BottomSelectDialogHelper {

    private Context mContext;
    private Dialog bottomDialog = null;

    public BottomSelectDialogHelper(Context context) {
        mContext = context;
    }

    /**
     * Calling this while the dialog is showing hides it instead. The click handlers are created
     * only on the first call, so they keep calling the listener passed then, and listeners passed
     * on later calls are not used.
     */
    public void showAddPictureDialog(final OnDialogItemClickListener onDialogItemClickListener) {
        if (bottomDialog == null) {
            bottomDialog = new Dialog(mContext, R.style.BottomDialog);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_content, null);
            // Going by the ids, the tv_gallery view calls onSelectPicture and the tv_take_photo
            // view calls onTakePhoto, whatever the variable names say.
            TextView tvTakePhoto = (TextView) contentView.findViewById(R.id.tv_gallery);
            TextView tvChoosePhoto = (TextView) contentView.findViewById(R.id.tv_take_photo);
            TextView tvTakeVideo = (TextView) contentView.findViewById(R.id.tv_record_video);

            tvTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDialogItemClickListener != null) {
                        onDialogItemClickListener.onSelectPicture();
                    }
                    dismissDialog();
                }
            });
            tvChoosePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDialogItemClickListener != null) {
                        onDialogItemClickListener.onTakePhoto();
                    }

                    dismissDialog();
                }
            });
            tvTakeVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDialogItemClickListener != null) {
                        onDialogItemClickListener.recordVideo();
                    }
                    dismissDialog();
                }
            });
            bottomDialog.setContentView(contentView);
            // The view was inflated with no parent and so had no layout params, so they are read
            // only after setContentView has attached it to the dialog window. The width is the
            // screen width minus 16dp: on a 1080px screen where 16dp is 48px, the width is 1032px.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            params.width = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(mContext, 16f);
            params.bottomMargin = DensityUtil.dp2px(mContext, 8f);
            contentView.setLayoutParams(params);
            // The dialog is anchored to the bottom with its own animation, and a tap outside it
            // cancels it.
            bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
            bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            bottomDialog.setCanceledOnTouchOutside(true);
        }
        if (bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        } else {
            bottomDialog.show();
        }
    }

    private void dismissDialog() {
        // The null check covers a call made before the dialog has been built.
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
    }

    public interface OnDialogItemClickListener {
        void onTakePhoto();

        void onSelectPicture();

        void recordVideo();
    }
}
