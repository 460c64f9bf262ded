/*
 * Binds WRJActivity's view. The constructor finds webview under the given root, or under the
 * window's decor view when no root is passed, and stores it in the activity's webView field.
 * unbind clears that field and the target.
 */
package com.alvivik.anticollision.ui.home.add.monitor.wrj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;

public class WRJActivity_ViewBinding implements Unbinder {
  private WRJActivity target;

  @UiThread
  public WRJActivity_ViewBinding(WRJActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WRJActivity_ViewBinding(WRJActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WRJActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
