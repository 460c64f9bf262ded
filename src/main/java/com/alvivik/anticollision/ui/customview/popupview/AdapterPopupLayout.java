/*
 * A RelativeLayout that consumes every touch and reports each finger lift as a click through its
 * own listener, unless a flag set beforehand tells it to swallow exactly one lift. PopupViewLayout
 * sets that flag from its popup's touch interceptor, so a tap on this anchor that dismisses the
 * open popup does not also reopen it.
 */
package com.alvivik.anticollision.ui.customview.popupview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 适配popupWindow的分发事件
 */
public class AdapterPopupLayout extends RelativeLayout {
    private boolean isClickDownDismiss = false;

    public AdapterPopupLayout(Context context) {
        super(context);
    }

    public AdapterPopupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterPopupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming here so ACTION_UP arrives; the flag is reset on the one lift it swallows.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!isClickDownDismiss) {
                if (onClickLayoutListener != null) {
                    onClickLayoutListener.onClick(this);
                }
            } else {
                isClickDownDismiss = false;
            }
        }
        return true;
    }

    /**
     * 为true时，下一次抬起事件只清除该标记，不回调点击
     */
    public void setClickDownDismiss(boolean clickDownDismiss) {
        isClickDownDismiss = clickDownDismiss;
    }

    private OnClickLayoutListener onClickLayoutListener;

    public void setOnClickLayoutListener(OnClickLayoutListener onClickLayoutListener) {
        this.onClickLayoutListener = onClickLayoutListener;
    }

    public interface OnClickLayoutListener {
        void onClick(View view);
    }
}
