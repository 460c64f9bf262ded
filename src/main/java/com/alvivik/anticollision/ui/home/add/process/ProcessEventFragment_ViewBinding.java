/*
 * Connects ProcessEventFragment's recyclerViewProcessEvent field to the view with id
 * recycleview_process_event, and clears that field again on unbind.
 */
package com.alvivik.anticollision.ui.home.add.process;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class ProcessEventFragment_ViewBinding implements Unbinder {
  private ProcessEventFragment target;

  @UiThread
  public ProcessEventFragment_ViewBinding(ProcessEventFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a SuperRecyclerView.
    target.recyclerViewProcessEvent = Utils.findRequiredViewAsType(source, R.id.recycleview_process_event, "field 'recyclerViewProcessEvent'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessEventFragment target = this.target;
    // A second unbind throws, because target is already cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewProcessEvent = null;
  }
}
