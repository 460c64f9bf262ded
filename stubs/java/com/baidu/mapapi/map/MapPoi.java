// Stand-in for the Baidu map SDK (com.baidu.mapapi): a small working replacement that keeps markers, status and listeners and draws no map; only the members the app calls.
package com.baidu.mapapi.map;

/** A point of interest of the base map; this stand-in draws none, so none is ever clicked. */
public class MapPoi {
}
