/*
 * Binds the eight view fields of TrafficProcessActivity by looking up each id in a source view and
 * casting it to the field's type, then clears them on unbind. The one-argument constructor uses
 * the activity window's decor view as that source, so each view must already be in the window's
 * layout.
 */
package com.alvivik.anticollision.ui.home.add.process.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class TrafficProcessActivity_ViewBinding implements Unbinder {
    private TrafficProcessActivity target;

    @UiThread
    public TrafficProcessActivity_ViewBinding(TrafficProcessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup carries a description naming the field, used in the error raised when the id is
     * missing or has another type.
     */
    @UiThread
    public TrafficProcessActivity_ViewBinding(TrafficProcessActivity target, View source) {
        this.target = target;

        target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.imgListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_img_list, "field 'imgListRecyclerView'", SuperRecyclerView.class);
        target.videoListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_video_list, "field 'videoListRecyclerView'", SuperRecyclerView.class);
        target.processImgListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_process_img_list, "field 'processImgListRecyclerView'", SuperRecyclerView.class);
        target.processVideoListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_process_video_list, "field 'processVideoListRecyclerView'", SuperRecyclerView.class);
        target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared first, so a second unbind throws IllegalStateException; the fields
        // are then nulled so the activity no longer references its views.
        TrafficProcessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProject = null;
        target.tvCreateTime = null;
        target.tvContent = null;
        target.imgListRecyclerView = null;
        target.videoListRecyclerView = null;
        target.processImgListRecyclerView = null;
        target.processVideoListRecyclerView = null;
        target.etReply = null;
    }
}
