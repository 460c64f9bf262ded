package com.alvivik.anticollision.ui.home.add.publish;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * What a user does on the publish screens: location, popups, the add dialog, camera and gallery.
 */
public abstract class PublishTestBase extends JobTestBase {

    static final double LAT = 39.0512;
    static final double LNG = 115.9536;
    static final String ADDRESS = "河北省保定市雄县京雄城际铁路一工区";

    /** FileProvider keeps its roots in a static cache, but each test has its own storage dirs. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The device knows where it is (and the geocoder its address, if withAddress); camera allowed. */
    static void deviceAt(boolean withAddress) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LNG);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Geocoder geocoder = new Geocoder(app, Locale.CHINA);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, ADDRESS);
        shadowOf(geocoder).setFromLocation(withAddress ? Collections.singletonList(address) : Collections.<Address>emptyList());
        LocationClient.setGeocoder(geocoder);
    }

    /** Touches a PopupViewLayout or CustomSpinnerLayout. */
    static void tapAnchor(View layout) {
        View anchor = layout.findViewById(R.id.relativelayout);
        long now = SystemClock.uptimeMillis();
        anchor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        anchor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PopupWindow shownPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** Taps the layout until its list has loaded and the popup opens, then picks a row. */
    static void pick(View layout, int row) throws Exception {
        await(() -> {
            if (shownPopup() == null) {
                tapAnchor(layout);
                Thread.sleep(100);
            }
            return shownPopup() != null;
        });
        pickInShownPopup(row);
    }

    static void pickInShownPopup(int row) throws Exception {
        View content = shownPopup().getContentView();
        RecyclerView list = content.findViewById(R.id.recycleview_popup) != null
                ? (RecyclerView) content.findViewById(R.id.recycleview_popup) : (RecyclerView) content.findViewById(R.id.recycleview);
        click(item(list, row));
    }

    static String shownText(View layout) {
        return ((TextView) layout.findViewById(R.id.txt_item)).getText().toString();
    }

    /** The camera returns its small picture. */
    static void cameraReturns(Activity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void publish(Activity activity) {
        click(activity.findViewById(R.id.tv_title_right));
    }

    static State.Task lastTask() {
        return server.state().tasks.get(server.state().tasks.size() - 1);
    }
}
