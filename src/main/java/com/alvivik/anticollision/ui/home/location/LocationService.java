/*
 * Wraps one LocationClient and applies the default options in the constructor. Listeners are kept
 * in a set as they are registered with the client. stop() halts the client only when that set is
 * empty, so callers register, start, and unregister before stopping.
 */
package com.alvivik.anticollision.ui.home.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.HashSet;
import java.util.Set;

/**
 * 定位服务，应用内共用一个实例
 */
public class LocationService {

    private LocationClient client;
    /**
     * Mirrors the listeners given to the client. Because a HashSet ignores a repeated add, one
     * unregister removes the listener from the set.
     */
    private final Set<BDAbstractLocationListener> listeners = new HashSet<>();

    public LocationService(Context context) {
        client = new LocationClient(context);
        client.setLocOption(getDefaultLocationClientOption());
    }

    public void registerListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
        client.unRegisterLocationListener(listener);
    }

    /**
     * Replaces the current options, including the defaults set at construction.
     */
    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /**
     * 默认定位参数：高精度，百度经纬度，3秒一次，需要地址
     */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        return option;
    }

    public void start() {
        client.start();
    }

    /**
     * Stops locating only when no screen listens any more, since the instance is shared.
     */
    public void stop() {
        // A screen that calls stop() before unregistering leaves the client running.
        if (listeners.isEmpty()) {
            client.stop();
        }
    }
}
