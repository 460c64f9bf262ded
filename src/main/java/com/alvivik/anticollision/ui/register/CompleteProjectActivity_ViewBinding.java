/*
 * Finds the views of CompleteProjectActivity inside a root view, stores them in its annotated
 * fields, and routes taps on the next-step button to onClick. unbind clears all of this and may
 * run only once. The one-argument constructor uses the window's decor view as the root, so the
 * content view must already be set.
 */
package com.alvivik.anticollision.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.customview.spinner.CustomSpinnerLayout;

public class CompleteProjectActivity_ViewBinding implements Unbinder {
  private CompleteProjectActivity target;

  /**
   * Kept only so unbind can detach the click listener from the button.
   */
  private View view2131296338;

  @UiThread
  public CompleteProjectActivity_ViewBinding(CompleteProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteProjectActivity_ViewBinding(final CompleteProjectActivity target, View source) {
    this.target = target;

    View view;
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.spinnerUnitType = Utils.findRequiredViewAsType(source, R.id.spinner_unit_type, "field 'spinnerUnitType'", CustomSpinnerLayout.class);
    target.spinnerUnit = Utils.findRequiredViewAsType(source, R.id.spinner_unit, "field 'spinnerUnit'", CustomSpinnerLayout.class);
    target.spinnerDepartment = Utils.findRequiredViewAsType(source, R.id.spinner_department, "field 'spinnerDepartment'", CustomSpinnerLayout.class);
    // Looked up once and used both for the field and as the click source. The description text
    // names the field and method in the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    view2131296338 = view;
    // DebouncingOnClickListener ignores repeat taps that arrive in quick succession, so a double
    // tap does not send two bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteProjectActivity target = this.target;
    // A second unbind is rejected, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProjectName = null;
    target.spinnerUnitType = null;
    target.spinnerUnit = null;
    target.spinnerDepartment = null;
    target.btnNextStep = null;

    // The listener holds a reference to target, so removing it lets the activity be released.
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
  }
}
