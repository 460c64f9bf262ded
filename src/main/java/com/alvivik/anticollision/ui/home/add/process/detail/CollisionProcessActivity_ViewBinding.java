/*
 * Connects CollisionProcessActivity's view fields to the views in its layout and later releases
 * them. The constructors look up each view by id in the given root, which is the window's decor
 * view by default, and assign it to the matching field. unbind sets every field back to null and
 * may be called only once.
 */
package com.alvivik.anticollision.ui.home.add.process.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class CollisionProcessActivity_ViewBinding implements Unbinder {
  private CollisionProcessActivity target;

  @UiThread
  public CollisionProcessActivity_ViewBinding(CollisionProcessActivity target) {
    // Searching from the decor view lets every view in the window's content be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollisionProcessActivity_ViewBinding(CollisionProcessActivity target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails, quoting the field description, when
    // the id is missing or the view has another type.
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.imgScenePicture = Utils.findRequiredViewAsType(source, R.id.img_scene_picture, "field 'imgScenePicture'", ImageView.class);
    target.imgSceneVideo = Utils.findRequiredViewAsType(source, R.id.img_scene_video, "field 'imgSceneVideo'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.imgListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_img_list, "field 'imgListRecyclerView'", SuperRecyclerView.class);
    target.videoListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_video_list, "field 'videoListRecyclerView'", SuperRecyclerView.class);
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
    target.processImgListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_process_img_list, "field 'processImgListRecyclerView'", SuperRecyclerView.class);
    target.processVideoListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_process_video_list, "field 'processVideoListRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollisionProcessActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so after unbind the binder holds no reference to the activity.
    this.target = null;

    target.tvCreateTime = null;
    target.imgScenePicture = null;
    target.imgSceneVideo = null;
    target.tvContent = null;
    target.imgListRecyclerView = null;
    target.videoListRecyclerView = null;
    target.etReply = null;
    target.processImgListRecyclerView = null;
    target.processVideoListRecyclerView = null;
  }
}
