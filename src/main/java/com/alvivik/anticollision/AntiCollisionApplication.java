package com.alvivik.anticollision;

import android.app.Application;
import android.content.Context;

import com.alvivik.anticollision.exception.GlobalExceptionHandler;

public class AntiCollisionApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler());
    }

    public static Context getContext() {
        return context;
    }
}
