/*
 * Connects WorkRecordActivity to its layout. The constructor finds the project popup and the
 * record list by id in the given view, or in the window's decor view, and writes them into the
 * activity's fields. It fails if either view is missing or of the wrong type. unbind clears those
 * fields and the stored target, and calling it a second time throws IllegalStateException.
 */
package com.alvivik.anticollision.ui.home.add.record.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.customview.popupview.PopupViewLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class WorkRecordActivity_ViewBinding implements Unbinder {
  private WorkRecordActivity target;

  @UiThread
  public WorkRecordActivity_ViewBinding(WorkRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkRecordActivity_ViewBinding(WorkRecordActivity target, View source) {
    this.target = target;

    target.popupProjectLayout = Utils.findRequiredViewAsType(source, R.id.popupview_project, "field 'popupProjectLayout'", PopupViewLayout.class);
    target.workRecordRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_work_record, "field 'workRecordRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popupProjectLayout = null;
    target.workRecordRecycleView = null;
  }
}
