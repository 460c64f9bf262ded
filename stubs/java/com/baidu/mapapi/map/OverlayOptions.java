// Stand-in for the Baidu map SDK (com.baidu.mapapi): a small working replacement that keeps markers, status and listeners and draws no map; only the members the app calls.
package com.baidu.mapapi.map;

/** What BaiduMap.addOverlay should add. */
public abstract class OverlayOptions {

    abstract Overlay newOverlay(BaiduMap map);
}
