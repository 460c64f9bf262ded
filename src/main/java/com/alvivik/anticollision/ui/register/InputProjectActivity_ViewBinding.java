/*
 * Binds InputProjectActivity's hidden EditText, its box row, the five character boxes and the
 * next-step button from a root view into the activity's fields. It also routes taps on the button
 * to onClick. unbind reverses this and may be called only once. The one-argument constructor uses
 * the window's decor view as the root.
 */
package com.alvivik.anticollision.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;

public class InputProjectActivity_ViewBinding implements Unbinder {
  private InputProjectActivity target;

  /**
   * Held only so unbind can remove the button's click listener.
   */
  private View view2131296338;

  @UiThread
  public InputProjectActivity_ViewBinding(InputProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputProjectActivity_ViewBinding(final InputProjectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in the given text, if the id is missing or the view has
    // another type, so a layout change shows up at bind time.
    target.editHide = Utils.findRequiredViewAsType(source, R.id.edit_hide, "field 'editHide'", EditText.class);
    target.layoutProject = Utils.findRequiredViewAsType(source, R.id.layout_edit_project, "field 'layoutProject'", LinearLayout.class);
    target.tvProjectOne = Utils.findRequiredViewAsType(source, R.id.tv_project_one, "field 'tvProjectOne'", TextView.class);
    target.tvProjectTwo = Utils.findRequiredViewAsType(source, R.id.tv_project_two, "field 'tvProjectTwo'", TextView.class);
    target.tvProjectThree = Utils.findRequiredViewAsType(source, R.id.tv_project_three, "field 'tvProjectThree'", TextView.class);
    target.tvProjectFour = Utils.findRequiredViewAsType(source, R.id.tv_project_four, "field 'tvProjectFour'", TextView.class);
    target.tvProjectFive = Utils.findRequiredViewAsType(source, R.id.tv_project_five, "field 'tvProjectFive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    view2131296338 = view;
    // Debounced, so repeated quick taps do not send duplicate project lookups.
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
    InputProjectActivity target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.editHide = null;
    target.layoutProject = null;
    target.tvProjectOne = null;
    target.tvProjectTwo = null;
    target.tvProjectThree = null;
    target.tvProjectFour = null;
    target.tvProjectFive = null;
    target.btnNextStep = null;

    // Removing the listener drops its reference to the activity.
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
  }
}
