/*
 * Draws a text view that has a top compound drawable so that the drawable, its padding and the
 * text sit as one block centred vertically. It does this by shifting the canvas before the normal
 * draw and restoring it afterwards.
 */
package com.alvivik.anticollision.ui.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class  DrawbleVerticalCenterTextView extends TextView {

    public DrawbleVerticalCenterTextView(Context context) {
        super(context);
    }

    public DrawbleVerticalCenterTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawbleVerticalCenterTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        //取得上方图片
        Drawable drawableTop = drawables[1]; //0左，1上，2右，3下
        if (drawableTop != null) {
            //图片高
            int drawableHeight = drawableTop.getIntrinsicHeight();
            int drawablePadding = getCompoundDrawablePadding();
            Rect bodyRect = new Rect();
            String text = getText().toString().trim();

            //文字高
            getPaint().getTextBounds(text, 0, text.length(), bodyRect);
            int textHeight = bodyRect.height();
            //控件总高
            int height = drawableHeight + drawablePadding + textHeight;

            canvas.save();
            // The shift is half the spare height. A 200 px view with a 48 px drawable, 8 px
            // padding and 24 px text moves down (200 - 80) / 2 = 60 px. A block taller than the
            // view shifts up instead.
            canvas.translate(0, (this.getHeight() - height) / 2f);
        }
        super.onDraw(canvas);
        if (drawableTop != null) {
            // Restores only when a save was made, which keeps save and restore paired.
            canvas.restore();
        }
    }
}
