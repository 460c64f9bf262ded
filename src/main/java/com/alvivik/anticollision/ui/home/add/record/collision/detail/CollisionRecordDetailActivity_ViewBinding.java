/*
 * Links the detail activity's view fields to the views in its layout. The one-argument constructor
 * searches from the window's decor view. The two-argument constructor looks up each id and assigns
 * the view to the matching field, stopping with an error if a view is missing or has the wrong
 * type. unbind nulls every field and the stored target, so it works once per binding and a second
 * call throws IllegalStateException.
 */
package com.alvivik.anticollision.ui.home.add.record.collision.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class CollisionRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private CollisionRecordDetailActivity target;

  @UiThread
  public CollisionRecordDetailActivity_ViewBinding(CollisionRecordDetailActivity target) {
    // Because the search starts at the decor view, the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollisionRecordDetailActivity_ViewBinding(CollisionRecordDetailActivity target,
      View source) {
    this.target = target;

    // The quoted field name is only used in the error message raised when the id is not found or
    // the view is not a TextView.
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    target.tvHandler = Utils.findRequiredViewAsType(source, R.id.tv_handler, "field 'tvHandler'", TextView.class);
    target.captureImgListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_capture_img_list, "field 'captureImgListRecyclerView'", SuperRecyclerView.class);
    target.captureVideoListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_capture_video_list, "field 'captureVideoListRecyclerView'", SuperRecyclerView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.imgListRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_img_list, "field 'imgListRecycleView'", SuperRecyclerView.class);
    target.videoListRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_video_list, "field 'videoListRecycleView'", SuperRecyclerView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.processImgListRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_process_img_list, "field 'processImgListRecycleView'", SuperRecyclerView.class);
    target.processVideoListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_process_video_list, "field 'processVideoListRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollisionRecordDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise silently null fields that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the activity stop holding views after unbinding; using a
    // field afterwards sees null.
    target.tvProject = null;
    target.tvTheme = null;
    target.tvHandler = null;
    target.captureImgListRecyclerView = null;
    target.captureVideoListRecyclerView = null;
    target.tvContent = null;
    target.imgListRecycleView = null;
    target.videoListRecycleView = null;
    target.tvReply = null;
    target.processImgListRecycleView = null;
    target.processVideoListRecyclerView = null;
  }
}
