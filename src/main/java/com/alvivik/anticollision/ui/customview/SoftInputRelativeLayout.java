/*
 * Keeps only the bottom system-window inset, the area the soft keyboard takes, and zeroes the
 * left, top and right insets before RelativeLayout's own inset handling sees them. Two hooks do
 * this: fitSystemWindows covers the older Rect-based path and onApplyWindowInsets covers the
 * WindowInsets path.
 */
package com.alvivik.anticollision.ui.customview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

/**
 * 只保留底部的系统窗口边距（如软键盘）的相对布局
 */
public class SoftInputRelativeLayout extends RelativeLayout {
    public SoftInputRelativeLayout(Context context) {
        super(context);
    }

    public SoftInputRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftInputRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SoftInputRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Below KitKat the Rect is passed to the superclass unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Example: insets of left 0, top 75, right 0 and bottom 900 become 0, 0, 0 and 900.
            insets = insets.replaceSystemWindowInsets(0,
                    0, 0, insets.getSystemWindowInsetBottom());
            return super.onApplyWindowInsets(insets);
        } else {
            // Below KitKat the insets are handed back as received, without the superclass
            // handling.
            return insets;
        }
    }
}
