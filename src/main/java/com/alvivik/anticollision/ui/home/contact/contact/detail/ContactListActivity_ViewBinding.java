/*
 * Binds the two views that ContactListActivity fields hold, using ButterKnife, and releases them
 * again. The one-argument constructor searches the activity's decor view. Lookup throws if an id
 * is missing or the sticky view has the wrong type. unbind nulls both fields.
 */
package com.alvivik.anticollision.ui.home.contact.contact.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.customview.indexlist.IndexStickyView;

public class ContactListActivity_ViewBinding implements Unbinder {
  private ContactListActivity target;

  @UiThread
  public ContactListActivity_ViewBinding(ContactListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactListActivity_ViewBinding(ContactListActivity target, View source) {
    this.target = target;

    target.contactStickyView = Utils.findRequiredViewAsType(source, R.id.contact_group_sticky_view, "field 'contactStickyView'", IndexStickyView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListActivity target = this.target;
    // The stored target is nulled below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactStickyView = null;
    target.viewEmpty = null;
  }
}
