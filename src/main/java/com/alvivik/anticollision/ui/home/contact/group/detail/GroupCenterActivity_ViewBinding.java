/*
 * Finds GroupCenterActivity's four views from its window, or from a given root view, and routes
 * taps on the send text and the video icon to sendMessage and goToVideo. unbind clears those
 * fields and removes the listeners, and calling it a second time throws.
 */
package com.alvivik.anticollision.ui.home.contact.group.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class GroupCenterActivity_ViewBinding implements Unbinder {
  private GroupCenterActivity target;

  private View view2131296860;

  private View view2131296511;

  @UiThread
  public GroupCenterActivity_ViewBinding(GroupCenterActivity target) {
    // Searches from the activity's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupCenterActivity_ViewBinding(final GroupCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing, and the quoted text names the field in
    // that error.
    target.recyclerViewMsg = Utils.findRequiredViewAsType(source, R.id.recycleview_message, "field 'recyclerViewMsg'", SuperRecyclerView.class);
    target.editTextContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editTextContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'sendMessage'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    // Kept so that unbind can detach the send view's listener later.
    view2131296860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMessage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_video, "field 'imgVideo' and method 'goToVideo'");
    target.imgVideo = Utils.castView(view, R.id.img_video, "field 'imgVideo'", ImageView.class);
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToVideo(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCenterActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewMsg = null;
    target.editTextContent = null;
    target.tvSend = null;
    target.imgVideo = null;

    // Removing the listeners stops taps from calling into the activity after unbind.
    view2131296860.setOnClickListener(null);
    view2131296860 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
  }
}
