// Stand-in for the Baidu location SDK (com.baidu.location): a small working replacement on Android's LocationManager and Geocoder; only the members the app calls.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
