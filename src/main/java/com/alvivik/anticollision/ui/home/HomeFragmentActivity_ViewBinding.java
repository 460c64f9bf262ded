/*
 * Connects HomeFragmentActivity's bound fields and its onTabClick handler to the views of a
 * layout, and unbind undoes that wiring. The constructor looks up each id under the source view,
 * stores the view in the target field, and for the five tab layouts also keeps the view and
 * attaches a click listener that calls onTabClick. unbind may run only once: it nulls every target
 * field, removes those five listeners and drops its own references.
 */
package com.alvivik.anticollision.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.customview.DispatchViewPager;
import com.alvivik.anticollision.ui.customview.RedBadgeRelativeLayout;

public class HomeFragmentActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the binding as cleared.
     */
    private HomeFragmentActivity target;

    /**
     * These are the five tab views that carry click listeners, kept only so unbind can remove
     * them.
     */
    private View view2131296549;
    private View view2131296585;
    private View view2131296578;
    private View view2131296540;
    private View view2131296554;

    @UiThread
    public HomeFragmentActivity_ViewBinding(HomeFragmentActivity target) {
        // Binds against the window's decor view, so the ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeFragmentActivity_ViewBinding(final HomeFragmentActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field in its message, if the id is absent or the
        // view is not of the given class.
        target.dispatchViewPager = Utils.findRequiredViewAsType(source, R.id.layout_content_fragment, "field 'dispatchViewPager'", DispatchViewPager.class);
        view = Utils.findRequiredView(source, R.id.layout_home, "field 'layoutHome' and method 'onTabClick'");
        target.layoutHome = Utils.castView(view, R.id.layout_home, "field 'layoutHome'", RelativeLayout.class);
        view2131296549 = view;
        // The debouncing listener ignores a click that follows another before the main thread
        // re-enables clicks, so a quick double tap calls onTabClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTabClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_warning, "field 'layoutWarning' and method 'onTabClick'");
        target.layoutWarning = Utils.castView(view, R.id.layout_warning, "field 'layoutWarning'", RedBadgeRelativeLayout.class);
        view2131296585 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTabClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_tools, "field 'layoutTools' and method 'onTabClick'");
        target.layoutTools = Utils.castView(view, R.id.layout_tools, "field 'layoutTools'", RelativeLayout.class);
        view2131296578 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTabClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_contact, "field 'layoutContact' and method 'onTabClick'");
        target.layoutContact = Utils.castView(view, R.id.layout_contact, "field 'layoutContact'", RelativeLayout.class);
        view2131296540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTabClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_me, "field 'layoutMe' and method 'onTabClick'");
        target.layoutMe = Utils.castView(view, R.id.layout_me, "field 'layoutMe'", RelativeLayout.class);
        view2131296554 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTabClick(clickedView);
            }
        });
        // The icons and labels are only looked up; they get no listeners.
        target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
        target.imgTool = Utils.findRequiredViewAsType(source, R.id.img_tool, "field 'imgTool'", ImageView.class);
        target.imgContact = Utils.findRequiredViewAsType(source, R.id.img_contact, "field 'imgContact'", ImageView.class);
        target.imgMe = Utils.findRequiredViewAsType(source, R.id.img_me, "field 'imgMe'", ImageView.class);
        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
        target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
        target.tvMe = Utils.findRequiredViewAsType(source, R.id.tv_me, "field 'tvMe'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragmentActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dispatchViewPager = null;
        target.layoutHome = null;
        target.layoutWarning = null;
        target.layoutTools = null;
        target.layoutContact = null;
        target.layoutMe = null;
        target.imgHome = null;
        target.imgTool = null;
        target.imgContact = null;
        target.imgMe = null;
        target.tvHome = null;
        target.tvAdd = null;
        target.tvContact = null;
        target.tvMe = null;

        // Removing the listeners also releases the anonymous classes that hold the final target,
        // so the views no longer keep the activity reachable.
        view2131296549.setOnClickListener(null);
        view2131296549 = null;
        view2131296585.setOnClickListener(null);
        view2131296585 = null;
        view2131296578.setOnClickListener(null);
        view2131296578 = null;
        view2131296540.setOnClickListener(null);
        view2131296540 = null;
        view2131296554.setOnClickListener(null);
        view2131296554 = null;
    }
}
