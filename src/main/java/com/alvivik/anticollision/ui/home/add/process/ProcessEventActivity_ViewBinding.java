/*
 * Connects a ProcessEventActivity to its views with ButterKnife. Construction finds the tab layout
 * and view pager in a root view and writes them into the activity's fields. unbind sets both
 * fields back to null and may run only once.
 */
package com.alvivik.anticollision.ui.home.add.process;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;

public class ProcessEventActivity_ViewBinding implements Unbinder {
  private ProcessEventActivity target;

  @UiThread
  public ProcessEventActivity_ViewBinding(ProcessEventActivity target) {
    // With no explicit root, the lookups search the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessEventActivity_ViewBinding(ProcessEventActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // string names the field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessEventActivity target = this.target;
    // unbind has already cleared the stored target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
