/*
 * Binds RecordActivity's banner and its two record entries, and routes taps on both entries to the
 * activity's onClick. The one-argument constructor looks views up under the decor view; the other
 * uses the root it is given. unbind clears the activity's fields, removes both click listeners and
 * drops the views held here. A second call to unbind throws IllegalStateException.
 */
package com.alvivik.anticollision.ui.home.add.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.youth.banner.Banner;

public class RecordActivity_ViewBinding implements Unbinder {
    private RecordActivity target;

    /**
     * These views are held here, apart from the activity's fields, so that unbind can still reach
     * them to remove their listeners after those fields are nulled.
     */
    private View workRecordView;
    private View collisionRecordView;

    @UiThread
    public RecordActivity_ViewBinding(RecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecordActivity_ViewBinding(final RecordActivity target, View source) {
        this.target = target;

        target.bannerTop = Utils.findRequiredViewAsType(source, R.id.banner_top, "field 'bannerTop'", Banner.class);

        View view;
        // A single lookup serves both the field and the listener. The message names both, so a
        // missing id reports which binding failed.
        view = Utils.findRequiredView(source, R.id.layout_work_record, "field 'layoutWorkRecord' and method 'onClick'");
        target.layoutWorkRecord = Utils.castView(view, R.id.layout_work_record, "field 'layoutWorkRecord'", RelativeLayout.class);
        workRecordView = view;
        // DebouncingOnClickListener filters out repeated taps in quick succession, so a double tap
        // does not open the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_collision_record, "field 'layoutCollisionRecord' and method 'onClick'");
        target.layoutCollisionRecord = Utils.castView(view, R.id.layout_collision_record, "field 'layoutCollisionRecord'", RelativeLayout.class);
        collisionRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerTop = null;
        target.layoutWorkRecord = null;
        target.layoutCollisionRecord = null;

        // Removing the listeners stops these views from calling into the activity once it is
        // unbound.
        workRecordView.setOnClickListener(null);
        workRecordView = null;
        collisionRecordView.setOnClickListener(null);
        collisionRecordView = null;
    }
}
