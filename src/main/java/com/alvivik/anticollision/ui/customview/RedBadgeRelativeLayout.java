/*
 * Shows a menu item (icon plus text) with a red count badge whose size and position are worked out
 * at layout time. Construction reads the optional badge_menu_text attribute, inflates
 * layout_red_badge and copies that text into the menu text view. setBadgeNum only stores the
 * number and asks for a new layout and redraw. onLayout then applies the number: it sizes the
 * badge from the text bounds of its digits and centers it on the icon's top-right corner, or hides
 * it when the number is not positive.
 */
package com.alvivik.anticollision.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.log.AppLog;
import com.alvivik.anticollision.util.DensityUtil;

/**
 * 可以显示红色徽章的自定义的相对布局
 */
public class RedBadgeRelativeLayout extends RelativeLayout {
    private String menuText;
    private String numStr;

    private ImageView menuImageView;
    private TextView menuTextView,
            redBadgeTextView;

    /**
     * Badge center in this layout's coordinates, taken from the icon's right and top edges on each
     * layout pass.
     */
    private float redPointPx,
            redPointPy;

    private int num = 0;
    private Rect redTextRect = new Rect();
    /**
     * Replaced during layout by the badge text view's own paint, so measurements use the badge's
     * font and size.
     */
    Paint paint = new Paint();

    private String TAG = "RedBadgeRelativeLayout";
    private final Object object = new Object();

    public RedBadgeRelativeLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public RedBadgeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RedBadgeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RedBadgeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setWillNotDraw(false);
        // Attributes must be read first, because menuText has to be set before it is copied into
        // the menu text view below.
        initAttributes(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_red_badge, null);
        addView(view);
        menuTextView = (TextView) view.findViewById(R.id.tv_menu);
        menuImageView = (ImageView) view.findViewById(R.id.img_menu);
        redBadgeTextView = (TextView) view.findViewById(R.id.tv_red_badge);

        // If badge_menu_text is not given, menuText stays null here.
        menuTextView.setText(menuText);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RedBadgeRelativeLayout, 0, 0);
        if (typedArray == null) {
            return;
        }
        // Any failure while reading the string is logged rather than thrown, and the finally block
        // recycles the TypedArray in both cases.
        try {
            // 菜单文本属性
            menuText = typedArray.getString(R.styleable.RedBadgeRelativeLayout_badge_menu_text);
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * 获取菜单的文本对象
     *
     * @return 返回菜单的文本对象
     */
    public TextView getMenuTextView() {
        return menuTextView;
    }

    /**
     * 获取菜单的图片对象
     *
     * @return 返回菜单的图片对象
     */
    public ImageView getMenuImageView() {
        return menuImageView;
    }

    /**
     * 设置红色徽章的数量
     *
     * @param num 红色徽章的数量
     */
    public void setBadgeNum(int num) {
        // No view is touched here; requestLayout leads to onLayout, which turns the stored number
        // into badge text, size and position.
        synchronized (object) {
            this.num = num;
            requestLayout();
            invalidate();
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

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (num > 0) {
            redBadgeTextView.setVisibility(View.VISIBLE);
            redPointPx = menuImageView.getRight();
            redPointPy = menuImageView.getTop();

            paint = redBadgeTextView.getPaint();
            // A single digit sets the base size: the larger of its width and height plus 8dp
            // becomes the badge height. Example: "0" bounds of 10 by 14 px and 8dp = 16 px give a
            // height of 30.
            paint.getTextBounds("0", 0, "0".length(), redTextRect);
            int height = Math.max(redTextRect.right - redTextRect.left,
                    redTextRect.bottom - redTextRect.top) + DensityUtil.dp2px(getContext(), 8);
            int width = 0;

            // One digit gives a square badge. Two digits measure the real text plus 13dp, so "42"
            // is wider than it is tall. 100 or more is shown as "99+", measured the same way.
            if (num < 10) {
                numStr = String.valueOf(num);
                width = height;
            } else if (num < 100) {
                numStr = String.valueOf(num);

                paint.getTextBounds(numStr, 0, numStr.length(), redTextRect);
                width = Math.max(redTextRect.right - redTextRect.left,
                        redTextRect.bottom - redTextRect.top) + DensityUtil.dp2px(getContext(), 13);
            } else if (num >= 100) {
                numStr = "99+";
                paint.getTextBounds(numStr, 0, numStr.length(), redTextRect);
                width = Math.max(redTextRect.right - redTextRect.left,
                        redTextRect.bottom - redTextRect.top) + DensityUtil.dp2px(getContext(), 13);
            }
            redBadgeTextView.setText(numStr);

            // The new size is written into the existing params, which later measure passes read.
            // The layout call below places the badge at once as a box of that size centered on the
            // icon corner.
            LayoutParams layoutParams = (LayoutParams) redBadgeTextView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            // Example: width 40, height 30 and center (100, 20) give left 80, top 5, right 120 and
            // bottom 35. Halves are computed in double and truncated by the int cast.
            redBadgeTextView.layout((int) (redPointPx - layoutParams.width / 2d), (int) (redPointPy - layoutParams.height / 2d),
                    (int) (redPointPx + layoutParams.width / 2d), (int) (redPointPy + layoutParams.height / 2d));
        } else {
            // A zero or negative count hides the badge, and the size and position steps are
            // skipped.
            redBadgeTextView.setVisibility(View.GONE);
        }
    }
}
