/*
 * Binds HistroyPlayActivity's surfaceView and progressBar fields to views looked up by id under a
 * root view, and clears them again in unbind. Lookup fails if either view is missing or of another
 * type.
 */
package com.alvivik.anticollision.ui.home.add.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;

public class HistroyPlayActivity_ViewBinding implements Unbinder {
  private HistroyPlayActivity target;

  @UiThread
  public HistroyPlayActivity_ViewBinding(HistroyPlayActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistroyPlayActivity_ViewBinding(HistroyPlayActivity target, View source) {
    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.probar_playback, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistroyPlayActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.progressBar = null;
  }
}
