/*
 * Fills FunctionFragment's view fields from a root view by id, and attaches debounced click
 * listeners to six views that forward to FunctionFragment.onClick. It keeps the fragment and each
 * clickable view so that unbind can null the fragment's fields and then detach those listeners.
 * The fragment's bindings can be cleared only once; a second unbind throws IllegalStateException.
 */
package com.alvivik.anticollision.ui.home.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.customview.RedBadgeFunctionRelativeLayout;
import com.youth.banner.Banner;

public class FunctionFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private FunctionFragment target;

  /**
   * These six fields keep the views that received click listeners, so unbind can remove those
   * listeners later.
   */
  private View view2131296853;

  private View view2131296558;

  private View view2131296851;

  private View view2131296862;

  private View view2131296834;

  private View view2131296880;

  @UiThread
  public FunctionFragment_ViewBinding(final FunctionFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing from the layout or has the wrong view type;
    // the quoted field text names the culprit in that error.
    target.bannerTop = Utils.findRequiredViewAsType(source, R.id.banner_top, "field 'bannerTop'", Banner.class);
    target.layoutBannerContainer = Utils.findRequiredViewAsType(source, R.id.layout_banner_container, "field 'layoutBannerContainer'", RelativeLayout.class);
    target.layoutNewTask = Utils.findRequiredViewAsType(source, R.id.layout_new_task, "field 'layoutNewTask'", RelativeLayout.class);
    target.tvNewTask = Utils.findRequiredViewAsType(source, R.id.tv_new_task, "field 'tvNewTask'", TextView.class);
    target.tvTotalProcessEvent = Utils.findRequiredViewAsType(source, R.id.tv_total_process_event, "field 'tvTotalProcessEvent'", TextView.class);
    target.tvCurMonthProcess = Utils.findRequiredViewAsType(source, R.id.tv_current_month_processed, "field 'tvCurMonthProcess'", TextView.class);
    target.tvUnprocess = Utils.findRequiredViewAsType(source, R.id.tv_unprocessed, "field 'tvUnprocess'", TextView.class);
    target.layoutSensor = Utils.findRequiredViewAsType(source, R.id.layout_sensor, "field 'layoutSensor'", LinearLayout.class);
    // Each clickable view follows the same four steps: find it, cast it into the field, keep it,
    // and attach a listener.
    view = Utils.findRequiredView(source, R.id.tv_sensor, "field 'tvSensor' and method 'onClick'");
    target.tvSensor = Utils.castView(view, R.id.tv_sensor, "field 'tvSensor'", TextView.class);
    view2131296862 = view;
    // The debouncing listener ignores quick repeat taps, so a burst of taps does not start the
    // same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutRecord = Utils.findRequiredViewAsType(source, R.id.layout_record, "field 'layoutRecord'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onClick'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutPublish = Utils.findRequiredViewAsType(source, R.id.layout_publish, "field 'layoutPublish'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onClick'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutProcessEvent = Utils.findRequiredViewAsType(source, R.id.layout_process_event, "field 'layoutProcessEvent'", LinearLayout.class);
    // The process tile is a RedBadgeFunctionRelativeLayout, and the whole container receives the
    // click rather than a text view.
    view = Utils.findRequiredView(source, R.id.layout_process, "field 'layoutProcess' and method 'onClick'");
    target.layoutProcess = Utils.castView(view, R.id.layout_process, "field 'layoutProcess'", RedBadgeFunctionRelativeLayout.class);
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutMonitor = Utils.findRequiredViewAsType(source, R.id.layout_monitor, "field 'layoutMonitor'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_monitor, "field 'tvMonitor' and method 'onClick'");
    target.tvMonitor = Utils.castView(view, R.id.tv_monitor, "field 'tvMonitor'", TextView.class);
    view2131296834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", LinearLayout.class);
    // The video tile is bound like the others, although onClick only shows a toast for it.
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onClick'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
    view2131296880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so this.target can be nulled before the fields are
    // cleared.
    FunctionFragment target = this.target;
    // This guard makes a second unbind fail loudly instead of hitting a NullPointerException on
    // the view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled fields make showTodoWarningCount's null check return early after unbind.
    target.bannerTop = null;
    target.layoutBannerContainer = null;
    target.layoutNewTask = null;
    target.tvNewTask = null;
    target.tvTotalProcessEvent = null;
    target.tvCurMonthProcess = null;
    target.tvUnprocess = null;
    target.layoutSensor = null;
    target.tvSensor = null;
    target.layoutRecord = null;
    target.tvRecord = null;
    target.layoutPublish = null;
    target.tvPublish = null;
    target.layoutProcessEvent = null;
    target.layoutProcess = null;
    target.layoutMonitor = null;
    target.tvMonitor = null;
    target.layoutVideo = null;
    target.tvVideo = null;

    // Each anonymous listener holds the fragment, so the listeners are detached to stop the views
    // from keeping it reachable.
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296834.setOnClickListener(null);
    view2131296834 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
  }
}
