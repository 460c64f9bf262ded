/*
 * Fills RegisterNextStepActivity's annotated fields with views found by id under a root view, and
 * sends clicks on the five clickable views to the activity's onClick. Each clickable view is also
 * kept in a field of its own so unbind can detach its listener. unbind nulls every bound field and
 * can run only once. The one-argument constructor uses the window's decor view as the root, so the
 * activity's content must already be set when it runs.
 */
package com.alvivik.anticollision.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.customview.CountDownTextView;

public class RegisterNextStepActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings have already been cleared.
     */
    private RegisterNextStepActivity target;

    /**
     * Clickable views are kept only so unbind can remove their click listeners.
     */
    private View view2131296334;
    private View view2131296338;
    private View view2131296513;
    private View view2131296514;
    private View view2131296760;

    @UiThread
    public RegisterNextStepActivity_ViewBinding(RegisterNextStepActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterNextStepActivity_ViewBinding(final RegisterNextStepActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not found or the view has another type; the
        // quoted text names the field in that error.
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.editVerificate = Utils.findRequiredViewAsType(source, R.id.edit_verificate_code, "field 'editVerificate'", EditText.class);
        // A view that is both a field and a click target is looked up once, then cast for the
        // field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.btn_get_verificate_code, "field 'countDownButton' and method 'onClick'");
        target.countDownButton = Utils.castView(view, R.id.btn_get_verificate_code, "field 'countDownButton'", CountDownTextView.class);
        view2131296334 = view;
        // DebouncingOnClickListener ignores clicks that follow too closely on one already being
        // handled, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_view_pwd, "field 'imgViewPwd' and method 'onClick'");
        target.imgViewPwd = Utils.castView(view, R.id.img_view_pwd, "field 'imgViewPwd'", ImageView.class);
        view2131296514 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.editEnsurePassword = Utils.findRequiredViewAsType(source, R.id.edit_ensure_password, "field 'editEnsurePassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_view_ensure_pwd, "field 'imgViewEnsurePwd' and method 'onClick'");
        target.imgViewEnsurePwd = Utils.castView(view, R.id.img_view_ensure_pwd, "field 'imgViewEnsurePwd'", ImageView.class);
        view2131296513 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.editRealName = Utils.findRequiredViewAsType(source, R.id.edit_real_name, "field 'editRealName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
        target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
        view2131296338 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_login, "field 'tvLogin' and method 'onClick'");
        target.tvLogin = Utils.castView(view, R.id.text_login, "field 'tvLogin'", TextView.class);
        view2131296760 = view;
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
        RegisterNextStepActivity target = this.target;
        // A second call to unbind fails here instead of working on views that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editPhone = null;
        target.editVerificate = null;
        target.countDownButton = null;
        target.editPassword = null;
        target.imgViewPwd = null;
        target.editEnsurePassword = null;
        target.imgViewEnsurePwd = null;
        target.editRealName = null;
        target.btnNextStep = null;
        target.tvLogin = null;

        // Listeners are removed before the view references are dropped, because each anonymous
        // listener holds the activity through target.
        view2131296334.setOnClickListener(null);
        view2131296334 = null;
        view2131296514.setOnClickListener(null);
        view2131296514 = null;
        view2131296513.setOnClickListener(null);
        view2131296513 = null;
        view2131296338.setOnClickListener(null);
        view2131296338 = null;
        view2131296760.setOnClickListener(null);
        view2131296760 = null;
    }
}
