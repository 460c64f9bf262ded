// Stand-in for the Baidu map SDK (com.baidu.mapapi): a small working replacement that keeps markers, status and listeners and draws no map; only the members the app calls.
package com.baidu.mapapi.map;

/** A change to apply to the map's status: the set fields of a MapStatus. */
public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
