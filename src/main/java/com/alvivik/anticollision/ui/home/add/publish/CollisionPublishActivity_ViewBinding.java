/*
 * Finds each view of the collision publish screen by id in a root view and stores it, checked
 * against its expected class, in the matching field of the activity; unbind() later sets those
 * fields back to null. The one-argument constructor uses the activity window's decor view as that
 * root, so the layout must already be set when it runs. Construction and unbind() are meant for
 * the UI thread, and unbind() works only once per binding.
 */
package com.alvivik.anticollision.ui.home.add.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.customview.popupview.PopupViewLayout;
import com.alvivik.anticollision.ui.customview.spinner.CustomSpinnerLayout;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class CollisionPublishActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null is the marker that the bindings were already
   * cleared.
   */
  private CollisionPublishActivity target;

  @UiThread
  public CollisionPublishActivity_ViewBinding(CollisionPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollisionPublishActivity_ViewBinding(CollisionPublishActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw; the quoted field text names
    // the field in that error.
    target.projectPopupLayout = Utils.findRequiredViewAsType(source, R.id.popupview_project, "field 'projectPopupLayout'", PopupViewLayout.class);
    target.layoutProject = Utils.findRequiredViewAsType(source, R.id.layout_project, "field 'layoutProject'", LinearLayout.class);
    target.tvFixedProject = Utils.findRequiredViewAsType(source, R.id.tv_fixed_project, "field 'tvFixedProject'", TextView.class);
    target.spinnerPosition = Utils.findRequiredViewAsType(source, R.id.spinner_collision_position, "field 'spinnerPosition'", CustomSpinnerLayout.class);
    target.tvFixedCollisionPos = Utils.findRequiredViewAsType(source, R.id.tv_fixed_collision_position, "field 'tvFixedCollisionPos'", TextView.class);
    target.spinnerPushPerson = Utils.findRequiredViewAsType(source, R.id.spinner_push_person, "field 'spinnerPushPerson'", CustomSpinnerLayout.class);
    target.layoutSceneRecord = Utils.findRequiredViewAsType(source, R.id.layout_scene_record, "field 'layoutSceneRecord'", LinearLayout.class);
    target.imgScenePicture = Utils.findRequiredViewAsType(source, R.id.img_scene_picture, "field 'imgScenePicture'", ImageView.class);
    target.imgSceneVideo = Utils.findRequiredViewAsType(source, R.id.img_scene_video, "field 'imgSceneVideo'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.imgListRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_process_img_list, "field 'imgListRecycleView'", SuperRecyclerView.class);
    target.videoListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_process_video_list, "field 'videoListRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollisionPublishActivity target = this.target;
    // A second unbind() on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before the fields are cleared means any later unbind() call hits the
    // check above.
    this.target = null;

    // Setting the fields to null means the activity no longer refers to these views after unbind.
    target.projectPopupLayout = null;
    target.layoutProject = null;
    target.tvFixedProject = null;
    target.spinnerPosition = null;
    target.tvFixedCollisionPos = null;
    target.spinnerPushPerson = null;
    target.layoutSceneRecord = null;
    target.imgScenePicture = null;
    target.imgSceneVideo = null;
    target.etContent = null;
    target.imgListRecycleView = null;
    target.videoListRecyclerView = null;
  }
}
