/*
 * Binds the project popup and the record list of CollisionRecordActivity to its fields. The views
 * are found under the window's decor view, or under the root passed to the two-argument
 * constructor. unbind nulls both fields and throws IllegalStateException if it is called a second
 * time.
 */
package com.alvivik.anticollision.ui.home.add.record.collision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.customview.popupview.PopupViewLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class CollisionRecordActivity_ViewBinding implements Unbinder {
    private CollisionRecordActivity target;

    @UiThread
    public CollisionRecordActivity_ViewBinding(CollisionRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollisionRecordActivity_ViewBinding(CollisionRecordActivity target, View source) {
        this.target = target;

        // When the id is missing or the view has the wrong type, the lookup fails with an error
        // naming this field.
        target.popupProjectLayout = Utils.findRequiredViewAsType(source, R.id.popupview_project, "field 'popupProjectLayout'", PopupViewLayout.class);
        target.collisionRecordRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_collision_record, "field 'collisionRecordRecycleView'", SuperRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollisionRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes the null check above reject a repeated unbind.
        this.target = null;

        target.popupProjectLayout = null;
        target.collisionRecordRecycleView = null;
    }
}
