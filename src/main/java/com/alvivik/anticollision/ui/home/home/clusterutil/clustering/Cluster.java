/*
 * A group of clustered items with one shared map position and an item count.
 */
package com.alvivik.anticollision.ui.home.home.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {

    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
