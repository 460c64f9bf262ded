/*
 * Generated ButterKnife binding for MonitorActivity: it looks up the banner and the three layouts
 * under a root view, stores them in the activity's fields and routes clicks on the layouts to
 * MonitorActivity.onClick. unbind nulls the fields, detaches each click listener and can run only
 * once.
 */
package com.alvivik.anticollision.ui.home.add.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.youth.banner.Banner;

public class MonitorActivity_ViewBinding implements Unbinder {
  private MonitorActivity target;

  /**
   * Each of these three fields keeps one clickable view so unbind can remove its listener.
   */
  private View view2131296575;

  private View view2131296548;

  private View view2131296588;

  @UiThread
  public MonitorActivity_ViewBinding(MonitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorActivity_ViewBinding(final MonitorActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up once, cast into the activity field, stored and
    // given a listener.
    View view;
    target.bannerTop = Utils.findRequiredViewAsType(source, R.id.banner_top, "field 'bannerTop'", Banner.class);
    view = Utils.findRequiredView(source, R.id.layout_single_style, "field 'layoutSingleStyle' and method 'onClick'");
    target.layoutSingleStyle = Utils.castView(view, R.id.layout_single_style, "field 'layoutSingleStyle'", RelativeLayout.class);
    view2131296575 = view;
    // A debouncing listener drops rapid repeat clicks before passing the view on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fixed_style, "field 'layoutFixedStyle' and method 'onClick'");
    target.layoutFixedStyle = Utils.castView(view, R.id.layout_fixed_style, "field 'layoutFixedStyle'", RelativeLayout.class);
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wrj, "field 'layoutWRJ' and method 'onClick'");
    target.layoutWRJ = Utils.castView(view, R.id.layout_wrj, "field 'layoutWRJ'", RelativeLayout.class);
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorActivity target = this.target;
    // Guards against a second unbind, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerTop = null;
    target.layoutSingleStyle = null;
    target.layoutFixedStyle = null;
    target.layoutWRJ = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
  }
}
