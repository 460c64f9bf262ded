// Stand-in for the Baidu map SDK (com.baidu.mapapi): a small working replacement that keeps markers, status and listeners and draws no map; only the members the app calls.
package com.baidu.mapapi.map;

/** Something added to a BaiduMap; remove() takes it off the map. */
public abstract class Overlay {

    private final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
