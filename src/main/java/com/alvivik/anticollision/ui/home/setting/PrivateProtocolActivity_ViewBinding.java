/*
 * Binds a PrivateProtocolActivity's web view and tab layout by id, from either its window's decor
 * view or a given root. unbind clears both fields. It may run only once, since it nulls the stored
 * target and then rejects a second call.
 */
package com.alvivik.anticollision.ui.home.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;

public class PrivateProtocolActivity_ViewBinding implements Unbinder {
  private PrivateProtocolActivity target;

  @UiThread
  public PrivateProtocolActivity_ViewBinding(PrivateProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateProtocolActivity_ViewBinding(PrivateProtocolActivity target, View source) {
    this.target = target;

    // Both lookups throw at construction if the layout lacks the id or the view has another type,
    // so a successful construction leaves neither field null.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tabLayout = null;
  }
}
