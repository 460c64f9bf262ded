// Stand-in for the Baidu map SDK (com.baidu.mapapi): a small working replacement that keeps markers, status and listeners and draws no map; only the members the app calls.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
