/*
 * Shows a tappable label with an arrow that opens a full-width PopupWindow holding a grid of
 * selectable items and an optional 'all' row, and reflects the chosen item in the label. The host
 * supplies a BaseAdapter through setAdapter and opens the window from its onShowPopupView callback
 * by calling showPopupView. Item taps, the 'all' row and notifyDataSetChanged each update the
 * shared selectObject, the items' select flags and the label text. The anchor's screen rect,
 * captured when the anchor is clicked, lets the window's touch interceptor stop a dismissing tap
 * from reopening the popup.
 */
package com.alvivik.anticollision.ui.customview.popupview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseAdapter;
import com.alvivik.anticollision.log.AppLog;
import com.alvivik.anticollision.util.AppUtil;
import com.alvivik.anticollision.util.DensityUtil;
import com.alvivik.anticollision.util.UIUtil;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * 自定义流布局弹窗，用于筛选数据
 */
public class PopupViewLayout extends RelativeLayout {
    private static final String TAG = "PopupViewLayout";

    private Context mContext;
    private String hintText, allTextShow;
    /**
     * Read from XML attributes: isShowAllText toggles the 'all' row, isCenterShow centers the
     * label, and isShowFirst makes notifyDataSetChanged select the first item instead of showing
     * the hint.
     */
    private boolean isShowAllText, isCenterShow, isShowFirst;

    private TextView showText, tvAllSelectItem;
    private View parentView, bottomView;
    private AdapterPopupLayout relativeLayout;
    private PopupWindow popupWindow;
    private LinearLayout layoutTop;
    private View popupView;
    private SuperRecyclerView recyclerView;
    private ImageView imgArrow;
    /**
     * The currently selected item, null when none or 'all' is chosen; every path that replaces it
     * clears its select flag first.
     */
    private PopupItemBean selectObject;
    private BaseAdapter baseAdapter;
    private OnPopupViewItemClickListener onPopupViewItemClickListener;

    /**
     * Screen rect of the anchor layout, filled on each anchor click while a popup listener is set
     * and read by the popup's touch interceptor; it stays empty until then.
     */
    private Rect rect = new Rect();

    public PopupViewLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public PopupViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PopupViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attributes are read first because hintText, allTextShow and the flags are applied to the
        // views further down in this method.
        initAttributes(context, attrs);

        mContext = context;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        parentView = layoutInflater.inflate(R.layout.custom_popup_view, null, false);
        addView(parentView);

        relativeLayout = (AdapterPopupLayout) parentView.findViewById(R.id.relativelayout);
        showText = (TextView) parentView.findViewById(R.id.txt_item);
        imgArrow = (ImageView) parentView.findViewById(R.id.icon_pull_arrow);

        popupView = LayoutInflater.from(mContext).inflate(R.layout.mixed_popup_view, null, false);
        layoutTop = (LinearLayout) popupView.findViewById(R.id.layout_top_all_select_item);
        tvAllSelectItem = (TextView) popupView.findViewById(R.id.text_item);
        //弹窗中的列表
        recyclerView = (SuperRecyclerView) popupView.findViewById(R.id.recycleview_popup);
        bottomView = popupView.findViewById(R.id.empty_view);
        //网格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);
        popupWindow = new PopupWindow(popupView);
        popupWindow.setOutsideTouchable(true);
        //设置背景,否则在popup外部点击PopupWindow不会消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //监听window消失事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the highlighted arrow and label color that showPopupView sets, however
                // the window was dismissed.
                imgArrow.setImageResource(R.drawable.icon_s);
                showText.setTextColor(mContext.getResources().getColor(R.color.app_main_text_color));
            }
        });
        //触摸落在锚点布局内时，弹窗关闭后不再由这次点击重新弹出
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int x = (int) event.getRawX();
                final int y = (int) event.getRawY();
                // Raw coordinates are compared with the anchor rect captured on the last anchor
                // click; returning false lets the window still handle the touch, so it dismisses
                // as usual while the anchor's next lift only clears the flag.
                if (x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom) {
                    relativeLayout.setClickDownDismiss(true);
                }
                return false;
            }
        });

        relativeLayout.setOnClickLayoutListener(new AdapterPopupLayout.OnClickLayoutListener() {
            @Override
            public void onClick(View view) {
                if (onPopupViewItemClickListener != null) {
                    onPopupViewItemClickListener.onShowPopupView(view);
                    // The rect is only refreshed when a listener exists, after the callback has
                    // run.
                    relativeLayout.getGlobalVisibleRect(rect);
                }
            }
        });
        bottomView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping bottomView inside the popup closes it, but only while the popup content
                // is on screen.
                if (popupWindow != null && popupView.isShown()) {
                    popupWindow.dismiss();
                }
            }
        });
        if (!AppUtil.isEmpty(hintText)) {
            showText.setText(hintText);
        }
        // The 'all' row is shown only when popup_show_all is true; its text and normal color are
        // applied only when popup_all_text is set.
        layoutTop.setVisibility(isShowAllText ? View.VISIBLE : View.GONE);
        if (!AppUtil.isEmpty(allTextShow)) {
            tvAllSelectItem.setText(allTextShow);
            tvAllSelectItem.setTextColor(mContext.getResources().getColor(R.color.app_main_text_color));
        }

        if (isCenterShow) {
            showText.setGravity(Gravity.CENTER);
        }
        tvAllSelectItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing 'all' clears the item selection entirely: selectObject becomes null,
                // the grid redraws without a highlight, and the label shows allTextShow.
                popupWindow.dismiss();
                tvAllSelectItem.setSelected(true);
                tvAllSelectItem.setTextColor(mContext.getResources().getColor(R.color.text_color_008DE9));
                if (selectObject != null) {
                    selectObject.setSelect(false);
                }
                selectObject = null;
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                }
                setShowText(allTextShow);
                if (onPopupViewItemClickListener != null) {
                    onPopupViewItemClickListener.onClickAll(v);
                }
            }
        });
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PopupViewLayout, 0, 0);
        if (typedArray == null) {
            return;
        }
        try {
            hintText = typedArray.getString(R.styleable.PopupViewLayout_popup_text_hint);
            isShowAllText = typedArray.getBoolean(R.styleable.PopupViewLayout_popup_show_all, false);
            allTextShow = typedArray.getString(R.styleable.PopupViewLayout_popup_all_text);
            isShowFirst = typedArray.getBoolean(R.styleable.PopupViewLayout_popup_first_select, false);
            isCenterShow = typedArray.getBoolean(R.styleable.PopupViewLayout_popup_center_show, false);
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        } finally {
            // recycle runs in finally so the TypedArray is released even when reading an attribute
            // throws.
            typedArray.recycle();
        }
    }

    public PopupItemBean getSelectItem() {
        return selectObject;
    }

    /**
     * 显示弹出视图
     */
    public void showPopupView() {
        imgArrow.setImageResource(R.drawable.icon_sx);
        showText.setTextColor(mContext.getResources().getColor(R.color.text_color_008DE9));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // From Android N on, the height runs from the anchor's bottom edge to the screen bottom
        // via generatePopupViewHeight, minus UIUtil's navigation bar height; older versions use
        // MATCH_PARENT.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow.setHeight(generatePopupViewHeight(relativeLayout) - UIUtil.getNavigationBarHeight(mContext));
        }
        // The span count must be set before the list height is computed, because the row count
        // depends on it; both are applied before showAsDropDown so the window opens at its final
        // size.
        int spanCount = generateItemSpanCount();
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(spanCount);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = generateRecycleViewHeight(spanCount);
        recyclerView.setLayoutParams(layoutParams);
        popupWindow.showAsDropDown(relativeLayout);
    }

    /**
     * 计算列表高度，最多显示5行
     */
    private int generateRecycleViewHeight(int spanCount) {
        // Example: 10 items in 4 columns give 10 % 4 = 2, so 10 / 4 + 1 = 3 rows and a height of 3
        // item heights plus 24dp; 30 items in 4 columns give 8 rows, capped to 5.
        if (baseAdapter == null) {
            return 0;
        }
        int dataSize = baseAdapter.getItemCount();
        if (dataSize == 0) {
            return 0;
        }
        int maxRow = 5, currentMaxRow;
        // Item height comes from inflating and measuring a spare item_popup_view with unspecified
        // constraints, so every row is taken to be this height.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_popup_view, null);
        View contentView = view.findViewById(R.id.layout_item);
        contentView.measure(0, 0);
        int itemHeight = contentView.getMeasuredHeight();
        if (dataSize % spanCount == 0) {
            currentMaxRow = dataSize / spanCount;
            if (currentMaxRow > maxRow) {
                currentMaxRow = maxRow;
            }
        } else {
            currentMaxRow = dataSize / spanCount + 1;
            if (currentMaxRow > maxRow) {
                currentMaxRow = maxRow;
            }
        }
        return itemHeight * currentMaxRow + DensityUtil.dp2px(mContext, 24);
    }

    /**
     * 按最长的名称计算每行可放下的列数
     */
    private int generateItemSpanCount() {
        Set<PopupItemBean> popupItemBeans = null;
        PopupItemBean popupItemBean = null;
        if (baseAdapter != null) {
            // The comparator sorts longest name first, so the first element is the widest label;
            // items whose names have equal length collapse to one, which does not change the
            // longest.
            popupItemBeans = new TreeSet<PopupItemBean>(new PopupItemDataComparator());
            popupItemBeans.addAll(baseAdapter.mData);
            Iterator<PopupItemBean> iterator = popupItemBeans.iterator();
            if (iterator.hasNext()) {
                popupItemBean = iterator.next();
            }
        }
        if (popupItemBean == null) {
            return 1;
        }

        // Width is the name measured with the anchor label's paint plus 10dp on each side.
        // Example: a 1080px screen, no list padding and a 250px item give 1080 / 250 = 4 columns;
        // max keeps at least 1 when one item is wider than the screen.
        int itemWidth = (int) (showText.getPaint().measureText(popupItemBean.getObjectName()) + DensityUtil.dp2px(mContext, 10) * 2);
        return Math.max(1, (AppUtil.getScreenWidth(mContext) - recyclerView.getPaddingStart() - recyclerView.getPaddingEnd()) / itemWidth);
    }

    /**
     * 计算弹出视图高度
     */
    private int generatePopupViewHeight(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Screen height minus the anchor's bottom edge (its top on screen plus its height), plus
        // AppUtil's navigation bar height.
        return AppUtil.getScreenHeight(mContext) - location[1] - view.getHeight() + AppUtil.getNavigationBarHeight(mContext);
    }

    public void setShowText(String text) {
        showText.setText(text);
    }

    //设置adapter和Item的点击事件
    public void setAdapter(BaseAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
        recyclerView.setAdapter(this.baseAdapter);
        // Replaces any item click listener already on the adapter.
        baseAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The window closes first; then the old item is unmarked and the tapped one
                // marked, the 'all' row is deselected, and the label shows the new name.
                popupWindow.dismiss();
                if (PopupViewLayout.this.baseAdapter != null) {
                    tvAllSelectItem.setSelected(false);
                    tvAllSelectItem.setTextColor(mContext.getResources().getColor(R.color.app_main_text_color));
                    if (selectObject != null) {
                        selectObject.setSelect(false);
                    }
                    // Data index is position - 1, so list position 1 maps to mData index 0; the
                    // listener below still receives the unadjusted position.
                    PopupItemBean popupItemBean = (PopupItemBean) PopupViewLayout.this.baseAdapter.mData.get(position - 1);
                    if (popupItemBean != null) {
                        selectObject = popupItemBean;
                        selectObject.setSelect(true);
                        setShowText(selectObject.getObjectName());
                        PopupViewLayout.this.baseAdapter.notifyDataSetChanged();
                    }
                }
                if (onPopupViewItemClickListener != null) {
                    onPopupViewItemClickListener.onItemClick(view, position);
                }
            }
        });
        // Applies the initial selection rule (first item or hint) to the new adapter right away.
        notifyDataSetChanged();
    }

    /**
     * 当adapter数据发生改变的时候执行
     */
    public void notifyDataSetChanged() {
        // Does nothing without an adapter. Otherwise every call resets the selection: item 0 when
        // isShowFirst is set and data exists, else none with the hint text. The old item is
        // unmarked first, so only the new selection shows as selected.
        if (baseAdapter != null) {
            if (selectObject != null) {
                selectObject.setSelect(false);
            }
            baseAdapter.notifyDataSetChanged();
            if (isShowFirst && baseAdapter.getItemCount() > 0) {
                selectObject = (PopupItemBean) baseAdapter.mData.get(0);
                setShowText(selectObject.getObjectName());
                selectObject.setSelect(true);
            } else {
                selectObject = null;
                setShowText(hintText);
            }
        }
    }

    public void setOnPopupViewItemClickListener(OnPopupViewItemClickListener onPopupViewItemClickListener) {
        this.onPopupViewItemClickListener = onPopupViewItemClickListener;
    }

    /**
     * PopupView相关的点击返回
     */
    public interface OnPopupViewItemClickListener {
        /**
         * 点击全部
         */
        void onClickAll(View view);

        /**
         * 弹出窗口
         */
        void onShowPopupView(View view);

        /**
         * 点击了item
         */
        void onItemClick(View view, int position);
    }
}
