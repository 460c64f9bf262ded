/*
 * Shows a count badge over a layout inflated from layout_red_badge_function. Each setBadgeNum call
 * stores the number and writes it straight into the badge text view. The badge is hidden when the
 * number is zero or negative, and its text is capped at "99+". The badge view is looked up once
 * during construction, and every constructor runs initView for that reason, so setBadgeNum can be
 * called on any fully built instance.
 */
package com.alvivik.anticollision.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivik.anticollision.R;

/**
 * 可以显示红色徽章的自定义的相对布局
 */
public class RedBadgeFunctionRelativeLayout extends RelativeLayout {
    private String numStr;

    private int num = 0;
    private TextView redBadgeTextView;
    private Rect redTextRect = new Rect();

    private final Object object = new Object();
    private static final String TAG = "RedBadgeFunctionRelativeLayout";

    public RedBadgeFunctionRelativeLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public RedBadgeFunctionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RedBadgeFunctionRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Clears the flag that lets a ViewGroup skip drawing, so draw callbacks still run for this
        // layout.
        setWillNotDraw(false);
        initAttributes(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_red_badge_function, null);

        // The child was inflated without a parent, so its own root layout attributes are not
        // applied; passing MATCH_PARENT here makes it fill this layout instead.
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        redBadgeTextView = (TextView) view.findViewById(R.id.tv_red_badge);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RedBadgeRelativeLayout, 0, 0);
        if (typedArray == null) {
            return;
        }

        typedArray.recycle();
    }

    /**
     * 设置红色徽章的数量
     *
     * @param num 红色徽章的数量
     */
    public void setBadgeNum(int num) {
        // Storing the number and updating the view share one private lock, so concurrent calls
        // cannot interleave their field and view writes.
        synchronized (object) {
            this.num = num;
            if (num > 0) {
                redBadgeTextView.setVisibility(View.VISIBLE);
                // Example: 150 shows as "99+", while 42 shows as "42".
                if (num > 99) {
                    redBadgeTextView.setText("99+");
                } else {
                    redBadgeTextView.setText(String.valueOf(num));
                }
            } else {
                redBadgeTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取红色徽章的数量
     *
     * @return 返回红色徽章的数量
     */
    public int getBadgeNum() {
        return this.num;
    }

}
