/*
 * Connects ForgetPasswordActivity's annotated fields to views in its layout. Clicks from the code
 * button, both eye icons and submit all go to its single onClick, which tells them apart by view
 * id. The constructor looks up every view and fills the target's fields; unbind reverses that by
 * clearing fields and listeners, and it may run only once. The clickable views are also kept in
 * fields here because unbind still needs them after the target's fields are cleared.
 */
package com.alvivik.anticollision.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.customview.CountDownTextView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is what makes a second unbind throw.
   */
  private ForgetPasswordActivity target;

  private View countDownButtonView;
  private View imgViewPwdView;
  private View imgViewEnsurePwdView;
  private View btnSubmitView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when the id is missing from the layout, so a
    // layout edit that drops or renames a view fails here at binding time.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editVerificate = Utils.findRequiredViewAsType(source, R.id.edit_verificate_code, "field 'editVerificate'", EditText.class);
    // Looked up once as a plain View, then cast and stored. That way the same instance gets the
    // field, the listener and the reference used by unbind; castView throws if the view is not a
    // CountDownTextView.
    view = Utils.findRequiredView(source, R.id.btn_get_verificate_code, "field 'countDownButton' and method 'onClick'");
    target.countDownButton = Utils.castView(view, R.id.btn_get_verificate_code, "field 'countDownButton'", CountDownTextView.class);
    countDownButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_view_pwd, "field 'imgViewPwd' and method 'onClick'");
    target.imgViewPwd = Utils.castView(view, R.id.img_view_pwd, "field 'imgViewPwd'", ImageView.class);
    imgViewPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editEnsurePassword = Utils.findRequiredViewAsType(source, R.id.edit_ensure_password, "field 'editEnsurePassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_view_ensure_pwd, "field 'imgViewEnsurePwd' and method 'onClick'");
    target.imgViewEnsurePwd = Utils.castView(view, R.id.img_view_ensure_pwd, "field 'imgViewEnsurePwd'", ImageView.class);
    imgViewEnsurePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editVerificate = null;
    target.countDownButton = null;
    target.editPassword = null;
    target.imgViewPwd = null;
    target.editEnsurePassword = null;
    target.imgViewEnsurePwd = null;
    target.btnSubmit = null;

    // Detaching the listeners drops their references to the target activity.
    countDownButtonView.setOnClickListener(null);
    countDownButtonView = null;
    imgViewPwdView.setOnClickListener(null);
    imgViewPwdView = null;
    imgViewEnsurePwdView.setOnClickListener(null);
    imgViewEnsurePwdView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
