/*
 * Connects a HomeFragment's view fields to the views inside a given root view and sends clicks on
 * two layouts to the fragment's onClick. The constructor looks up each view by resource id through
 * Butter Knife's Utils, stores it in the fragment, and attaches debouncing click listeners. unbind
 * later nulls all of those fields and detaches the listeners. Build one binding per inflated view,
 * and call unbind only once, since a second call throws.
 */
package com.alvivik.anticollision.ui.home.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.customview.popupview.PopupViewLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. unbind sets it to null, which is how a repeated unbind call is detected.
     */
    private HomeFragment target;

    /**
     * These two views are kept so that unbind can remove the click listeners attached to them:
     * view2131296543 holds the current sensor status layout, and view2131296588 holds the
     * layout_wrj layout.
     */
    private View view2131296543;
    private View view2131296588;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmap_view, "field 'mMapView'", MapView.class);
        target.projectPopupLayout = Utils.findRequiredViewAsType(source, R.id.popupview_project, "field 'projectPopupLayout'", PopupViewLayout.class);
        target.workAreaPopupLayout = Utils.findRequiredViewAsType(source, R.id.popupview_work_area, "field 'workAreaPopupLayout'", PopupViewLayout.class);
        target.railwayPopupLayout = Utils.findRequiredViewAsType(source, R.id.popupview_rail_way, "field 'railwayPopupLayout'", PopupViewLayout.class);
        // One lookup serves both the field and the listener, so the description names both uses
        // and an error message points at either one.
        view = Utils.findRequiredView(source, R.id.layout_current_sensor_status, "field 'layoutCurSensorStatus' and method 'onClick'");
        target.layoutCurSensorStatus = Utils.castView(view, R.id.layout_current_sensor_status, "field 'layoutCurSensorStatus'", LinearLayout.class);
        view2131296543 = view;
        // The debouncing listener suppresses repeated clicks that arrive in quick succession. Both
        // layouts share the fragment's onClick, which has to tell them apart by the view it
        // receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_wrj, "field 'layoutWRJ' and method 'onClick'");
        target.layoutWRJ = Utils.castView(view, R.id.layout_wrj, "field 'layoutWRJ'", LinearLayout.class);
        view2131296588 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutSensorDetail = Utils.findRequiredViewAsType(source, R.id.layout_sensor_detail, "field 'layoutSensorDetail'", LinearLayout.class);
        target.tvSeparateOnline = Utils.findRequiredViewAsType(source, R.id.tv_separate_online, "field 'tvSeparateOnline'", TextView.class);
        target.tvSeparateOutline = Utils.findRequiredViewAsType(source, R.id.tv_separate_outline, "field 'tvSeparateOutline'", TextView.class);
        target.tvCurrentCollision = Utils.findRequiredViewAsType(source, R.id.tv_current_collision, "field 'tvCurrentCollision'", TextView.class);
        target.tvLowBattery = Utils.findRequiredViewAsType(source, R.id.tv_low_battery, "field 'tvLowBattery'", TextView.class);
        target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and clearing target first makes a second call throw IllegalStateException rather
        // than work on a fragment that was already released.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references keeps the fragment from holding on to an old view hierarchy
        // after its views are gone.
        target.webView = null;
        target.mMapView = null;
        target.projectPopupLayout = null;
        target.workAreaPopupLayout = null;
        target.railwayPopupLayout = null;
        target.layoutCurSensorStatus = null;
        target.layoutWRJ = null;
        target.layoutSensorDetail = null;
        target.tvSeparateOnline = null;
        target.tvSeparateOutline = null;
        target.tvCurrentCollision = null;
        target.tvLowBattery = null;
        target.tvVideo = null;

        // The listeners capture target, so they are removed as well; otherwise the old views would
        // still reach the fragment.
        view2131296543.setOnClickListener(null);
        view2131296543 = null;
        view2131296588.setOnClickListener(null);
        view2131296588 = null;
    }
}
