/*
 * Binds the views of a WarningDetailActivity layout to the activity's fields and routes clicks on
 * three text views to the activity's onClick. The one-argument constructor passes the window's
 * decor view as the search root to the two-argument constructor, which does every lookup. unbind
 * undoes the work: it nulls each bound field and detaches the three click listeners. It may run
 * only once per binding.
 */
package com.alvivik.anticollision.ui.home.warning.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class WarningDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. After unbind it is null, and a second unbind uses that null
   * to detect the repeat call.
   */
  private WarningDetailActivity target;

  /**
   * Kept so that unbind can detach this view's click listener. The next two fields play the same
   * role for the other clickable views.
   */
  private View view2131296852;

  private View view2131296822;

  private View view2131296823;

  @UiThread
  public WarningDetailActivity_ViewBinding(WarningDetailActivity target) {
    // The decor view is the search root, so the activity's content view must already be set;
    // otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarningDetailActivity_ViewBinding(final WarningDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the source or the view has the wrong
    // type, and the field name quoted here goes into the error message.
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.tvWarningDetailDes = Utils.findRequiredViewAsType(source, R.id.tv_warning_detail_description, "field 'tvWarningDetailDes'", TextView.class);
    target.imgScenePicture = Utils.findRequiredViewAsType(source, R.id.img_scene_picture, "field 'imgScenePicture'", ImageView.class);
    target.imgSceneVideo = Utils.findRequiredViewAsType(source, R.id.img_scene_video, "field 'imgSceneVideo'", ImageView.class);
    target.layoutReply = Utils.findRequiredViewAsType(source, R.id.layout_reply, "field 'layoutReply'", LinearLayout.class);
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
    target.imgListRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_process_img_list, "field 'imgListRecycleView'", SuperRecyclerView.class);
    target.videoListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_process_video_list, "field 'videoListRecyclerView'", SuperRecyclerView.class);
    target.layoutReplyDetail = Utils.findRequiredViewAsType(source, R.id.layout_reply_detail, "field 'layoutReplyDetail'", LinearLayout.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.imgListDetailRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_process_detail_img_list, "field 'imgListDetailRecycleView'", SuperRecyclerView.class);
    target.videoListDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_process_detail_video_list, "field 'videoListDetailRecyclerView'", SuperRecyclerView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    // The view is found once and used twice: it is cast into the typed field and also kept raw in
    // view2131296852 for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_push_down, "field 'tvPushDown' and method 'onClick'");
    target.tvPushDown = Utils.castView(view, R.id.tv_push_down, "field 'tvPushDown'", TextView.class);
    view2131296852 = view;
    // DebouncingOnClickListener filters rapid repeat clicks. All three clickable views call the
    // same target.onClick, so that method must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_center, "field 'tvGroupCenter' and method 'onClick'");
    target.tvGroupCenter = Utils.castView(view, R.id.tv_group_center, "field 'tvGroupCenter'", TextView.class);
    view2131296822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_handled, "field 'tvHandled' and method 'onClick'");
    target.tvHandled = Utils.castView(view, R.id.tv_handled, "field 'tvHandled'", TextView.class);
    view2131296823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutReplyTime = Utils.findRequiredViewAsType(source, R.id.layout_reply_time, "field 'layoutReplyTime'", LinearLayout.class);
    target.tvCompleteTime = Utils.findRequiredViewAsType(source, R.id.tv_complete_time, "field 'tvCompleteTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningDetailActivity target = this.target;
    // A second call finds target already null and throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later call fails at the check above.
    this.target = null;

    target.tvProject = null;
    target.tvWarningDetailDes = null;
    target.imgScenePicture = null;
    target.imgSceneVideo = null;
    target.layoutReply = null;
    target.etReply = null;
    target.imgListRecycleView = null;
    target.videoListRecyclerView = null;
    target.layoutReplyDetail = null;
    target.tvReply = null;
    target.imgListDetailRecycleView = null;
    target.videoListDetailRecyclerView = null;
    target.layoutBottom = null;
    target.tvPushDown = null;
    target.tvGroupCenter = null;
    target.tvHandled = null;
    target.layoutReplyTime = null;
    target.tvCompleteTime = null;

    // Detaching the listeners matters because each anonymous listener captures the activity, and
    // the views would otherwise keep it reachable.
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
    view2131296823.setOnClickListener(null);
    view2131296823 = null;
  }
}
