package com.alvivik.anticollision;

import android.app.Application;
import android.content.Context;

import com.alvivik.anticollision.exception.GlobalExceptionHandler;
import com.baidu.mapapi.SDKInitializer;

public class AntiCollisionApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SDKInitializer.initialize(this);
        Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler());
    }

    public static Context getContext() {
        return context;
    }
}
