/*
 * A spinner-like control: a clickable header showing the chosen item's name and an arrow, plus a
 * PopupWindow holding a vertical SuperRecyclerView fed by a CustomSpinnerAdapter. Clicking the
 * header does not open the popup; it calls the listener's onShowPopupView, and the popup opens
 * only through showPopupView. Choosing a row dismisses the popup, stores that item as the
 * selection, shows its name and passes the click on to the listener. setAdapter and
 * notifyDataSetChanged reset the selection to the first item, or show the hint text when the list
 * is empty.
 */
package com.alvivik.anticollision.ui.customview.spinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.log.AppLog;
import com.alvivik.anticollision.ui.customview.popupview.AdapterPopupLayout;
import com.alvivik.anticollision.util.AppUtil;
import com.alvivik.anticollision.util.DensityUtil;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class CustomSpinnerLayout extends RelativeLayout {

  private static final String TAG = "CustomSpinnerLayout";
  private Context mContext;
  private View parentView;
  private PopupWindow popupWindow;
  private View popupView;
  private SuperRecyclerView recyclerView;
  private CustomSpinnerAdapter<?> baseAdapter;
  private String hintText;
  private int showTextColor;
  private Drawable drawableStart;
  private AdapterPopupLayout relativeLayout;
  private TextView showText;
  private ImageView imgArrow;
  /**
   * Screen rectangle of the header, filled when the header is clicked through
   * OnClickLayoutListener; the popup's touch interceptor tests raw touch coordinates against it.
   */
  private Rect rect = new Rect();
  /**
   * Current selection; null until an adapter with at least one item is set.
   */
  private SpinnerBean selectObject;
  private OnPopupViewItemClickListener onPopupViewItemClickListener;

  public CustomSpinnerLayout(Context context) {
    super(context);
    initView(context, null);
  }

  public CustomSpinnerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public CustomSpinnerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  /**
   * Attributes are read first so hintText, drawableStart and showTextColor are ready for the
   * styling steps at the end of this method.
   */
  private void initView(Context context, AttributeSet attrs) {
    initAttributes(context, attrs);
    this.mContext = context;
    // Inflated without a root, so layout params on the XML root are not applied; the view is then
    // added as a child of this layout.
    parentView = LayoutInflater.from(mContext)
        .inflate(R.layout.custom_spinner_view, null, false);
    addView(parentView);

    relativeLayout = (AdapterPopupLayout) parentView.findViewById(R.id.relativelayout);
    showText = (TextView) parentView.findViewById(R.id.txt_item);
    imgArrow = (ImageView) parentView.findViewById(R.id.icon_pull_arrow);

    //初始化popuview
    popupView = LayoutInflater.from(mContext).inflate(R.layout.popupview, null, false);
    recyclerView = (SuperRecyclerView) popupView.findViewById(R.id.recycleview);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    // Load-more and refresh are both turned off, so the recycler acts as a plain list.
    recyclerView.setLoadMoreEnabled(false);
    recyclerView.setRefreshEnabled(false);

    popupWindow = new PopupWindow(popupView);
    popupWindow.setOutsideTouchable(true);
    // Together with setOutsideTouchable(true), a background lets a touch outside the popup dismiss
    // it.
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        // Restores the closed-state arrow; showPopupView sets the open-state icon.
        imgArrow.setImageResource(R.drawable.icon_s);
      }
    });

    // Flags touches that land on the header while the popup is open through
    // setClickDownDismiss(true); returning false leaves the event to PopupWindow's normal
    // handling, including outside dismissal.
    popupWindow.setTouchInterceptor(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        if (x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom) {
          relativeLayout.setClickDownDismiss(true);
        }
        return false;
      }
    });

    // This path also records the header's visible rectangle into rect for the touch interceptor;
    // the plain click listener below only notifies the listener.
    relativeLayout.setOnClickLayoutListener(new AdapterPopupLayout.OnClickLayoutListener() {
      @Override
      public void onClick(View v) {
        if (onPopupViewItemClickListener != null) {
          onPopupViewItemClickListener.onShowPopupView(v);
          relativeLayout.getGlobalVisibleRect(rect);
        }
      }
    });

    relativeLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onPopupViewItemClickListener != null) {
          onPopupViewItemClickListener.onShowPopupView(v);
        }
      }
    });

    // Without a hint attribute the text from the layout stays.
    if (!AppUtil.isEmpty(hintText)) {
      showText.setText(hintText);
    }

    if (drawableStart != null) {
      drawableStart.setBounds(0, 0, drawableStart.getIntrinsicWidth(),
          drawableStart.getIntrinsicHeight());
      showText.setCompoundDrawables(drawableStart, null, null, null);
    }

    // Set every time; the attribute read falls back to opaque black when the color is not given.
    showText.setTextColor(showTextColor);
  }

  public interface OnPopupViewItemClickListener {

    /**
     * item被点击
     * @param view
     * @param position
     */
    void onItemClick(View view, int position);


    /**
     * 当popupView显示的时候执行
     * @param v
     */
    void onShowPopupView(View v);

  }

  public void showPopupView() {
    // Width is the header width plus 2 dp so the popup lines up under it; height comes from
    // generatePopupViewHeight.
    popupWindow.setWidth(relativeLayout.getWidth() + DensityUtil.dp2px(mContext, 2));
    popupWindow.setHeight(generatePopupViewHeight());
    imgArrow.setImageResource(R.drawable.icon_sx);
    popupWindow.showAsDropDown(relativeLayout);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray = context
        .obtainStyledAttributes(attrs, R.styleable.CustomSpinnerLayout, 0, 0);
    if (typedArray == null) {
      return;
    }
    try {
      hintText = typedArray.getString(R.styleable.CustomSpinnerLayout_spinner_hint_text);
      drawableStart = typedArray.getDrawable(R.styleable.CustomSpinnerLayout_spinner_drawable_start);
      showTextColor = typedArray
          .getColor(R.styleable.CustomSpinnerLayout_spinner_text_color, 0xff000000);
    } catch (Exception e) {
      AppLog.e(TAG, e.toString());
    } finally {
      // recycle in finally releases the TypedArray even when a read throws; the exception is only
      // logged and unread fields keep their defaults.
      typedArray.recycle();
    }
  }

  /**
   * Returns null until an item has been selected.
   */
  public Object getSelectItem() {
    return selectObject;
  }

  /**
   * Sizes the popup for at most four rows: one item_spinner row is inflated and measured, its
   * height multiplied by min(count, 4), plus 4 dp. E.g. a 40 px row and 6 items give 160 px + 4
   * dp. With no adapter or no items the height is 20 dp.
   */
  private int generatePopupViewHeight() {

    int height = DensityUtil.dp2px(mContext, 20);
    if(baseAdapter == null){
      return height;
    }
    int countLength = baseAdapter.getItemCount();
    if (countLength == 0) {
      return height;
    } else {
      View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_spinner, null);
      // Zero specs mean UNSPECIFIED, so the row reports its natural height.
      view2.measure(0, 0);
      return view2.getMeasuredHeight() * (countLength > 4 ? 4 : countLength) + DensityUtil
          .dp2px(mContext, 4);
    }
  }

  public void setShowText(String text) {
    showText.setText(text);
  }


  /**
   * Installs the row click handler, then calls notifyDataSetChanged, which selects the first item.
   */
  public void setAdapter(CustomSpinnerAdapter<?> baseAdapter) {
    this.baseAdapter = baseAdapter;
    recyclerView.setAdapter(this.baseAdapter);
    baseAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        popupWindow.dismiss();
        if (CustomSpinnerLayout.this.baseAdapter != null) {
          // The click position is one ahead of the mData index, so position 1 is the first item;
          // e.g. the third row gives position 3 and index 2.
          selectObject = CustomSpinnerLayout.this.baseAdapter.mData.get(position - 1);
          setShowText(selectObject.getObjectName());
        }

        if (onPopupViewItemClickListener != null) {
          onPopupViewItemClickListener.onItemClick(view, position);
        }
      }
    });
    notifyDataSetChanged();
  }

  /**
   * Refreshes the rows and each time resets the selection to index 0 of mData, dropping any
   * earlier choice; with an empty list the hint is shown again while selectObject keeps its
   * previous value.
   */
  public void notifyDataSetChanged() {
    if (this.baseAdapter != null) {
      this.baseAdapter.notifyDataSetChanged();
      if(baseAdapter.getItemCount() > 0){
        selectObject = baseAdapter.mData.get(0);
        setShowText(selectObject.getObjectName());
      }else {
        setShowText(hintText);
      }
    }
  }

  public void setOnPopupViewItemClickListener(
      OnPopupViewItemClickListener onPopupViewItemClickListener) {
    this.onPopupViewItemClickListener = onPopupViewItemClickListener;
  }


}
