/*
 * Binds DailyProcessActivity's annotated view fields to views found in a source view, and clears
 * them again on unbind. The constructor looks up each id and assigns the view to the matching
 * field, failing when a view is missing or has another type. unbind nulls every bound field and
 * the target, so it may run only once.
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

public class DailyProcessActivity_ViewBinding implements Unbinder {
  private DailyProcessActivity target;

  @UiThread
  public DailyProcessActivity_ViewBinding(DailyProcessActivity target) {
    // Without an explicit source, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyProcessActivity_ViewBinding(DailyProcessActivity target, View source) {
    this.target = target;

    // The field description is used in the error raised when the id is missing or the view is not
    // the requested type.
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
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
    DailyProcessActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding holds no reference to the activity
    // afterwards.
    this.target = null;

    target.tvCreateTime = null;
    target.tvEndTime = null;
    target.tvTheme = null;
    target.tvContent = null;
    target.imgListRecyclerView = null;
    target.videoListRecyclerView = null;
    target.processImgListRecyclerView = null;
    target.processVideoListRecyclerView = null;
    target.etReply = null;
  }
}
