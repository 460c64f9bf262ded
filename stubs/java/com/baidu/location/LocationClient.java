// Stand-in for the Baidu location SDK (com.baidu.location): a small working replacement on Android's LocationManager and Geocoder; only the members the app calls.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks Android's LocationManager for fixes (GPS and/or network as the option's mode says, every
 * scanSpan ms) and hands each to the registered listeners on the main thread, with its address
 * from Android's Geocoder when the option asks for it. On start the last known fix, if any, is
 * handed on first. Without location permission no fix comes.
 */
public class LocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private static Geocoder geocoder;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Stand-in only: the Geocoder addresses are looked up with (null: a new one on the context). */
    public static void setGeocoder(Geocoder geocoder) {
        LocationClient.geocoder = geocoder;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
        if (started) {
            stop();
            start();
        }
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        Location last = null;
        for (String provider : providers()) {
            try {
                locationManager.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0,
                        locationListener, Looper.getMainLooper());
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: this provider gives no fix
            }
        }
        if (last != null) {
            final Location first = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (started) {
                        deliver(first);
                    }
                }
            });
        }
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(locationListener);
    }

    private List<String> providers() {
        List<String> wanted = new ArrayList<>();
        if (option.openGps && option.locationMode != LocationClientOption.LocationMode.Battery_Saving) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (option.locationMode != LocationClientOption.LocationMode.Device_Sensors) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        wanted.retainAll(locationManager.getAllProviders());
        return wanted;
    }

    private void deliver(Location location) {
        Address address = null;
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<android.location.Address> found = (geocoder != null ? geocoder : new Geocoder(context))
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    address = new Address(addressText(found.get(0)));
                }
            } catch (IOException | IllegalArgumentException e) {
                // no address for this fix
            }
        }
        // Each fix is marked GPS or network, and TypeServerError is never used: a missing
        // permission or provider, or a provider that never reports, just means no fix is
        // delivered. The Baidu SDK instead reports a failed fix through onReceiveLocation with an
        // error type such as TypeServerError.
        int type = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        BDLocation bdLocation = new BDLocation(location.getLatitude(), location.getLongitude(), type, address);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
        if (option.scanSpan < 1000) {
            stop();
        }
    }

    private static String addressText(android.location.Address found) {
        if (found.getMaxAddressLineIndex() >= 0) {
            return found.getAddressLine(0);
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{found.getAdminArea(), found.getLocality(), found.getSubLocality(),
                found.getThoroughfare(), found.getFeatureName()}) {
            if (part != null) {
                text.append(part);
            }
        }
        return text.toString();
    }
}
