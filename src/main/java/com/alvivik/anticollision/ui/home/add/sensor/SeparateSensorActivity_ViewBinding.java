/*
 * Binds the work area popup and the sensor list into SeparateSensorActivity and clears them on
 * unbind. Binding from the window's decor view needs the activity's layout set first. Each lookup
 * throws if its view is missing or of another type. unbind runs once; a second call throws because
 * the target is already null.
 */
package com.alvivik.anticollision.ui.home.add.sensor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.customview.popupview.PopupViewLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class SeparateSensorActivity_ViewBinding implements Unbinder {
    private SeparateSensorActivity target;

    @UiThread
    public SeparateSensorActivity_ViewBinding(SeparateSensorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeparateSensorActivity_ViewBinding(SeparateSensorActivity target, View source) {
        this.target = target;

        target.popupWorkAreaLayout = Utils.findRequiredViewAsType(source, R.id.popupview_work_area, "field 'popupWorkAreaLayout'", PopupViewLayout.class);
        target.sensorRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_sensor, "field 'sensorRecycleView'", SuperRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeparateSensorActivity target = this.target;
        // The target is copied into a local and the field nulled first, so the binding reads as
        // cleared before the view fields are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.popupWorkAreaLayout = null;
        target.sensorRecycleView = null;
    }
}
