/*
 * Connects MeFragment's annotated fields and its click handler to the views of an inflated layout.
 * The constructor looks up each required view by id, casts it to the declared type, stores it in
 * the fragment's field, and attaches a debouncing listener that forwards the click to
 * MeFragment.onClick. The six clickable views are also kept here, so that unbind can detach their
 * listeners while clearing the fragment's fields. The fields are null before the constructor runs
 * and after unbind, and unbind works only once.
 */
package com.alvivik.anticollision.ui.home.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.customview.circleview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value means the bindings are already cleared.
   */
  private MeFragment target;

  /**
   * The clickable views are kept separately because tv_user_procel has no field in the fragment
   * and unbind must remove every listener.
   */
  private View headPicView;
  private View tvPersonalInfoView;
  private View tvChangePwdView;
  private View tvSettingsView;
  private View btnLogoutView;
  private View tvUserProcelView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, and the description text names the field in
    // the error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // This view backs both a field and a click handler, so its lookup message names both.
    view = Utils.findRequiredView(source, R.id.personal_head_pic, "field 'headPic' and method 'onClick'");
    target.headPic = Utils.castView(view, R.id.personal_head_pic, "field 'headPic'", CircleImageView.class);
    headPicView = view;
    // The debouncing listener ignores a click that comes in after another click on any such view
    // until the main thread runs its next posted task, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_personal_info, "field 'tvPersonalInfo' and method 'onClick'");
    target.tvPersonalInfo = Utils.castView(view, R.id.tv_personal_info, "field 'tvPersonalInfo'", TextView.class);
    tvPersonalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_password, "field 'tvChangePwd' and method 'onClick'");
    target.tvChangePwd = Utils.castView(view, R.id.tv_change_password, "field 'tvChangePwd'", TextView.class);
    tvChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings, "field 'tvSettings' and method 'onClick'");
    target.tvSettings = Utils.castView(view, R.id.tv_settings, "field 'tvSettings'", TextView.class);
    tvSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // This view is looked up only to attach the click handler; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.tv_user_procel, "method 'onClick'");
    tvUserProcelView = view;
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
    MeFragment target = this.target;
    // A second call to unbind throws here, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.headPic = null;
    target.tvUsername = null;
    target.tvPersonalInfo = null;
    target.tvChangePwd = null;
    target.tvSettings = null;
    target.btnLogout = null;
    target.tvVersion = null;

    // Removing each listener stops the views from forwarding clicks to the fragment after
    // unbinding.
    headPicView.setOnClickListener(null);
    headPicView = null;
    tvPersonalInfoView.setOnClickListener(null);
    tvPersonalInfoView = null;
    tvChangePwdView.setOnClickListener(null);
    tvChangePwdView = null;
    tvSettingsView.setOnClickListener(null);
    tvSettingsView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    tvUserProcelView.setOnClickListener(null);
    tvUserProcelView = null;
  }
}
