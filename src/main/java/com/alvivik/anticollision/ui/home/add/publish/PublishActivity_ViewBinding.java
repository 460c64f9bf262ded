/*
 * Binds a PublishActivity to its layout. The banner and the three entry layouts are found by id
 * under a root view and stored in the activity's fields. Each entry layout gets a click listener
 * that forwards to the activity's onClick. unbind clears the fields and detaches those listeners,
 * and it throws if the binding was already cleared.
 */
package com.alvivik.anticollision.ui.home.add.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.youth.banner.Banner;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  /**
   * Kept apart from the activity fields so unbind can still detach the listeners after those
   * fields have been nulled.
   */
  private View layoutDailyPublishView;
  private View layoutTrafficPublishView;
  private View layoutCollisionPublishView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Searches from the window decor view, so this must run after the activity's content is set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    target.bannerTop = Utils.findRequiredViewAsType(source, R.id.banner_top, "field 'bannerTop'", Banner.class);
    // findRequiredView raises an error carrying this description when the id is absent. castView
    // does the same when the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.layout_daily_publish, "field 'layoutDailyPublish' and method 'onClick'");
    target.layoutDailyPublish = Utils.castView(view, R.id.layout_daily_publish, "field 'layoutDailyPublish'", RelativeLayout.class);
    layoutDailyPublishView = view;
    // All three layouts share one handler, which receives the clicked view and switches on its id.
    // The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_traffic_publish, "field 'layoutTrafficPublish' and method 'onClick'");
    target.layoutTrafficPublish = Utils.castView(view, R.id.layout_traffic_publish, "field 'layoutTrafficPublish'", RelativeLayout.class);
    layoutTrafficPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_collision_publish, "field 'layoutCollisionPublish' and method 'onClick'");
    target.layoutCollisionPublish = Utils.castView(view, R.id.layout_collision_publish, "field 'layoutCollisionPublish'", RelativeLayout.class);
    layoutCollisionPublishView = view;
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
    PublishActivity target = this.target;
    // The target is read and nulled before any field is cleared, so a second call reaches this
    // check and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerTop = null;
    target.layoutDailyPublish = null;
    target.layoutTrafficPublish = null;
    target.layoutCollisionPublish = null;

    layoutDailyPublishView.setOnClickListener(null);
    layoutDailyPublishView = null;
    layoutTrafficPublishView.setOnClickListener(null);
    layoutTrafficPublishView = null;
    layoutCollisionPublishView.setOnClickListener(null);
    layoutCollisionPublishView = null;
  }
}
