/*
 * Connects ContactGroupFragment's groupExpandRecyclerView field to its view and releases that
 * reference again on unbind.
 */
package com.alvivik.anticollision.ui.home.contact.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class ContactGroupFragment_ViewBinding implements Unbinder {
  private ContactGroupFragment target;

  @UiThread
  public ContactGroupFragment_ViewBinding(ContactGroupFragment target, View source) {
    this.target = target;

    // Looks up the view by id and checks its type; a missing or mistyped view fails here with the
    // field name in the message.
    target.groupExpandRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_expand_recycleview, "field 'groupExpandRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.groupExpandRecyclerView = null;
  }
}
