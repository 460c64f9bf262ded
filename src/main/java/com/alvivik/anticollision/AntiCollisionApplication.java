/*
 * Sets up process-wide services at app start. onCreate stores the application context in a static
 * field, initializes the Baidu map SDK, installs GlobalExceptionHandler as the default handler for
 * uncaught exceptions, and initializes EZOpenSDK with Constants.EZVIZ_APP_KEY. One LocationService
 * is built on first request and then shared by every caller.
 */
package com.alvivik.anticollision;

import android.app.Application;
import android.content.Context;

import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.exception.GlobalExceptionHandler;
import com.alvivik.anticollision.ui.home.location.LocationService;
import com.baidu.mapapi.SDKInitializer;
import com.videogo.openapi.EZOpenSDK;

public class AntiCollisionApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SDKInitializer.initialize(this);
        Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler());
        EZOpenSDK.initLib(this, Constants.EZVIZ_APP_KEY);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    private LocationService locationService;

    /**
     * 应用内共用的定位服务
     */
    public LocationService getLocationService() {
        if (locationService == null) {
            locationService = new LocationService(getApplicationContext());
        }
        return locationService;
    }
}
