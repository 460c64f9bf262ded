/*
 * Shared setup and shortcuts for the publish-screen tests. deviceAt fakes granted permissions, a
 * GPS fix and a geocoder result; cameraReturns answers a pending camera request with a bitmap;
 * publish taps the title-bar action; and lastTask reads what the fake server stored. Subclasses
 * call deviceAt before building the activity, as TrafficPublishActivityTest does, so the screen
 * starts with these fakes in place.
 */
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
import android.view.View;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;
import com.baidu.location.LocationClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Locale;

/**
 * What a user does on the publish screens: location, popups, the add dialog, camera and gallery.
 */
public abstract class PublishTestBase extends JobTestBase {

    /**
     * ADDRESS is the single address line the faked geocoder returns when deviceAt is given true.
     */
    static final double LAT = 39.0512;
    static final double LNG = 115.9536;
    static final String ADDRESS = "河北省保定市雄县京雄城际铁路一工区";

    /** The device knows where it is (and the geocoder its address, if withAddress); camera allowed. */
    static void deviceAt(boolean withAddress) {
        Application app = RuntimeEnvironment.getApplication();
        // Location and camera permissions are granted up front, so permission checks made by the
        // screen succeed without a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LNG);
        // The fix gets the current time as its timestamp rather than zero.
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Geocoder geocoder = new Geocoder(app, Locale.CHINA);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, ADDRESS);
        // With false the geocoder yields an empty list. The traffic test relies on this to check
        // that no address or coordinates are stored.
        shadowOf(geocoder).setFromLocation(withAddress ? Collections.singletonList(address) : Collections.<Address>emptyList());
        // Hands the faked geocoder to LocationClient, so lookups made through it see the result
        // set above.
        LocationClient.setGeocoder(geocoder);
    }

    /**
     * Reads the label of a popup-style field, which is the txt_item TextView inside the given
     * layout.
     */
    static String shownText(View layout) {
        return ((TextView) layout.findViewById(R.id.txt_item)).getText().toString();
    }

    /** The camera returns its small picture. */
    static void cameraReturns(Activity activity) {
        // If the screen started nothing for a result, request is null and the next line throws.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The bitmap goes in the "data" extra, in the thumbnail form an image-capture intent
        // returns without an output URI.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        // The result is delivered against the intent that was actually started. The main looper is
        // then idled, so work posted while handling the result runs before the test continues.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void publish(Activity activity) {
        click(activity.findViewById(R.id.tv_title_right));
    }

    static State.Task lastTask() {
        // The newest task is the last entry of the fake server's list. An empty list makes get(-1)
        // throw.
        return server.state().tasks.get(server.state().tasks.size() - 1);
    }
}
