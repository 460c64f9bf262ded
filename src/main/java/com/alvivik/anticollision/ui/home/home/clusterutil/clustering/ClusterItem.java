/*
 * An item that can be clustered on the map; it supplies its own position and marker icon.
 */
package com.alvivik.anticollision.ui.home.home.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();


    BitmapDescriptor getBitmapDescriptor();
}
