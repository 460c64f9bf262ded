/*
 * Connects a DailyPublishActivity to the views of its inflated layout. The constructor looks up
 * each required view by id under a root view and stores it in the matching activity field, and it
 * hooks both calendar images to the activity's onClickCalender. unbind reverses this by clearing
 * those fields and click listeners, and it may run only once per binding.
 */
package com.alvivik.anticollision.ui.home.add.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.customview.popupview.PopupViewLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class DailyPublishActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where a null value marks bindings that are already cleared; this is how a
   * second unbind call is detected and rejected.
   */
  private DailyPublishActivity target;

  /**
   * The calendar views are kept here, apart from the activity fields, so unbind can still detach
   * their listeners after those fields have been nulled.
   */
  private View startCalenderImgView;
  private View endCalenderImgView;

  @UiThread
  public DailyPublishActivity_ViewBinding(DailyPublishActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyPublishActivity_ViewBinding(final DailyPublishActivity target, View source) {
    this.target = target;

    View view;
    target.projectPopupLayout = Utils.findRequiredViewAsType(source, R.id.popupview_project, "field 'projectPopupLayout'", PopupViewLayout.class);
    target.startDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'startDateTextView'", TextView.class);
    target.endDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'endDateTextView'", TextView.class);
    // The description string only ends up in the error raised when the id is absent or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.img_start_calender, "field 'startCalenderImg' and method 'onClickCalender'");
    target.startCalenderImg = Utils.castView(view, R.id.img_start_calender, "field 'startCalenderImg'", ImageView.class);
    startCalenderImgView = view;
    // Both calendar images share one handler, and the clicked view is passed on so onClickCalender
    // can tell which one was tapped. The debouncing listener filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCalender(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_end_calender, "field 'endCalenderImg' and method 'onClickCalender'");
    target.endCalenderImg = Utils.castView(view, R.id.img_end_calender, "field 'endCalenderImg'", ImageView.class);
    endCalenderImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCalender(clicked);
      }
    });
    target.etTheme = Utils.findRequiredViewAsType(source, R.id.et_theme, "field 'etTheme'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.imgListRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_img_list, "field 'imgListRecycleView'", SuperRecyclerView.class);
    target.videoListRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_video_list, "field 'videoListRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectPopupLayout = null;
    target.startDateTextView = null;
    target.endDateTextView = null;
    target.startCalenderImg = null;
    target.endCalenderImg = null;
    target.etTheme = null;
    target.etContent = null;
    target.imgListRecycleView = null;
    target.videoListRecycleView = null;

    // Listeners are removed so the views stop holding the activity through these anonymous
    // handlers.
    startCalenderImgView.setOnClickListener(null);
    startCalenderImgView = null;
    endCalenderImgView.setOnClickListener(null);
    endCalenderImgView = null;
  }
}
