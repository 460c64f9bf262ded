/*
 * Wires SurfaceViewVideoActivity's surface view, loading layout and loading text fields to their
 * layout views by id, and clears them on unbind. The one-argument constructor searches the
 * window's decor view.
 */
package com.alvivik.anticollision.ui.home.add.monitor.single;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;

public class SurfaceViewVideoActivity_ViewBinding implements Unbinder {
  private SurfaceViewVideoActivity target;

  @UiThread
  public SurfaceViewVideoActivity_ViewBinding(SurfaceViewVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurfaceViewVideoActivity_ViewBinding(SurfaceViewVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or holds another view type, so binding fails
    // rather than leaving a null field.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", LinearLayout.class);
    target.tvLoadingMsg = Utils.findRequiredViewAsType(source, R.id.loading_message, "field 'tvLoadingMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurfaceViewVideoActivity target = this.target;
    // target doubles as the bound flag: it is nulled before the fields are cleared, so a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.layoutLoading = null;
    target.tvLoadingMsg = null;
  }
}
