/*
 * Activity base that starts the application's shared location service on each onStart, with a
 * listener and the default options, and unregisters and stops it in onDestroy. A result reaches
 * locationSuccess only when it is non-null, is not a server error, has non-zero latitude and
 * longitude, and carries an address.
 */
package com.alvivik.anticollision.common.component;

import com.baidu.location.Address;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.alvivik.anticollision.AntiCollisionApplication;
import com.alvivik.anticollision.base.BaseTakePhotoActivity;
import com.alvivik.anticollision.log.AppLog;
import com.alvivik.anticollision.ui.home.location.LocationService;

public abstract class LocationActivity extends BaseTakePhotoActivity {
    public static final String TAG = "LocationActivity";

    private LocationService locationService;

    @Override
    protected void onStart() {
        super.onStart();
        // The service comes from the Application, so all subclasses share one instance. It is
        // assigned here, so onStart must have run before onDestroy uses it.
        locationService = ((AntiCollisionApplication) getApplication()).getLocationService();
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (null != bdLocation && bdLocation.getLocType() != BDLocation.TypeServerError) {
                double latitude = bdLocation.getLatitude();
                double longitude = bdLocation.getLongitude();
                Address address = bdLocation.getAddress();
                // Zero in either coordinate counts as no fix: a result at latitude 0.0 is dropped
                // silently, as is one with no address.
                if (longitude == 0 || latitude == 0 || address == null) {
                    return;
                }
                AppLog.d(TAG, "当前位置：" + latitude + "，" + longitude + "，" + address.address);
                locationSuccess(bdLocation);
            }
        }

    };

    public abstract void locationSuccess(BDLocation bdLocation);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
    }

}
