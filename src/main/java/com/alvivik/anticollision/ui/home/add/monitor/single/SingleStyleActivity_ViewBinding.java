/*
 * Wires SingleStyleActivity's recycler view field to the view with id recycleview_single_monitor
 * and clears it again on unbind. The one-argument constructor searches the window's decor view.
 */
package com.alvivik.anticollision.ui.home.add.monitor.single;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class SingleStyleActivity_ViewBinding implements Unbinder {
  private SingleStyleActivity target;

  @UiThread
  public SingleStyleActivity_ViewBinding(SingleStyleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleStyleActivity_ViewBinding(SingleStyleActivity target, View source) {
    this.target = target;

    // Throws rather than returning null when the view is missing or of another type, so binding
    // never leaves the list field null.
    target.recyclerViewSingleMonitor = Utils.findRequiredViewAsType(source, R.id.recycleview_single_monitor, "field 'recyclerViewSingleMonitor'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleStyleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewSingleMonitor = null;
  }
}
