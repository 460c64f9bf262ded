/*
 * Binds the fifteen views of a work record detail screen into fields of its activity, and clears
 * them again later. The one-argument constructor searches the activity's window decor view. The
 * two-argument one searches any given root, so the same binding also works on an inflated view.
 * Binding must happen after the layout is set, because every lookup is required and fails when its
 * view is absent or of another type. unbind clears the stored target before the fields, so a
 * second call throws instead of clearing twice.
 */
package com.alvivik.anticollision.ui.home.add.record.work.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class WorkRecordDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null marks the bindings as cleared.
     */
    private WorkRecordDetailActivity target;

    @UiThread
    public WorkRecordDetailActivity_ViewBinding(WorkRecordDetailActivity target) {
        // Uses the whole window's decor view as the search root, so the activity's content view
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkRecordDetailActivity_ViewBinding(WorkRecordDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name in its message when the id is missing or
        // the view is not of the given class. A layout change therefore breaks binding loudly
        // instead of leaving a null field behind.
        target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
        target.layoutStartTime = Utils.findRequiredViewAsType(source, R.id.layout_start_time, "field 'layoutStartTime'", RelativeLayout.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.layoutEndTime = Utils.findRequiredViewAsType(source, R.id.layout_end_time, "field 'layoutEndTime'", RelativeLayout.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.layoutTrafficTime = Utils.findRequiredViewAsType(source, R.id.layout_traffic_time, "field 'layoutTrafficTime'", LinearLayout.class);
        target.tvTrafficTime = Utils.findRequiredViewAsType(source, R.id.tv_traffic_time, "field 'tvTrafficTime'", TextView.class);
        target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
        target.tvHandler = Utils.findRequiredViewAsType(source, R.id.tv_handler, "field 'tvHandler'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.imgListRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_img_list, "field 'imgListRecycleView'", SuperRecyclerView.class);
        target.videoListRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_video_list, "field 'videoListRecycleView'", SuperRecyclerView.class);
        target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
        target.processImgListRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_process_img_list, "field 'processImgListRecycleView'", SuperRecyclerView.class);
        target.processVideoListRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_process_video_list, "field 'processVideoListRecycleView'", SuperRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkRecordDetailActivity target = this.target;
        // Guards against a second unbind; the target is copied into a local so the field can be
        // cleared before the view fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the activity stop holding its old view tree once it is
        // torn down.
        target.tvProject = null;
        target.layoutStartTime = null;
        target.tvCreateTime = null;
        target.layoutEndTime = null;
        target.tvEndTime = null;
        target.layoutTrafficTime = null;
        target.tvTrafficTime = null;
        target.tvTheme = null;
        target.tvHandler = null;
        target.tvContent = null;
        target.imgListRecycleView = null;
        target.videoListRecycleView = null;
        target.tvReply = null;
        target.processImgListRecycleView = null;
        target.processVideoListRecycleView = null;
    }
}
