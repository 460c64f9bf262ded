/*
 * Returning false from both touch methods means the pager never intercepts touches, so its
 * children still get them. It also never handles a drag itself, so pages change only through calls
 * such as setCurrentItem.
 */
package com.alvivik.anticollision.ui.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页的页面容器：只随底部标签切换，不响应滑动
 */
public class DispatchViewPager extends ViewPager {

    public DispatchViewPager(Context context) {
        super(context);
    }

    public DispatchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
