/*
 * Connects WarningFragment's two filter popups and its record list to views found under the given
 * root, and fails if any required view is absent or of the wrong type. unbind clears those fields.
 * No click listeners are attached, so there is nothing else to detach.
 */
package com.alvivik.anticollision.ui.home.warning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.customview.popupview.PopupViewLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class WarningFragment_ViewBinding implements Unbinder {
  private WarningFragment target;

  @UiThread
  public WarningFragment_ViewBinding(WarningFragment target, View source) {
    this.target = target;

    target.popupWorkAreaLayout = Utils.findRequiredViewAsType(source, R.id.popupview_work_area, "field 'popupWorkAreaLayout'", PopupViewLayout.class);
    target.popupStatusLayout = Utils.findRequiredViewAsType(source, R.id.popupview_status, "field 'popupStatusLayout'", PopupViewLayout.class);
    target.recyclerViewWarning = Utils.findRequiredViewAsType(source, R.id.recycleview_warning, "field 'recyclerViewWarning'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningFragment target = this.target;
    // Unbinding twice throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popupWorkAreaLayout = null;
    target.popupStatusLayout = null;
    target.recyclerViewWarning = null;
  }
}
