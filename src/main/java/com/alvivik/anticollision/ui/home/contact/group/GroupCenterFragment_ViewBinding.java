/*
 * Binds the fragment's SuperRecyclerView field from a given root view with ButterKnife, throwing
 * if the id is missing or has another type. unbind clears the field, and a second unbind throws
 * because the first one nulls the stored target.
 */
package com.alvivik.anticollision.ui.home.contact.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class GroupCenterFragment_ViewBinding implements Unbinder {
  private GroupCenterFragment target;

  @UiThread
  public GroupCenterFragment_ViewBinding(GroupCenterFragment target, View source) {
    this.target = target;

    target.recyclerViewGroupCenter = Utils.findRequiredViewAsType(source, R.id.recycleview_group_center, "field 'recyclerViewGroupCenter'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewGroupCenter = null;
  }
}
