// Stand-in for the Baidu map SDK (com.baidu.mapapi): a small working replacement that keeps markers, status and listeners and draws no map; only the members the app calls.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/** A view shown above a position; yOffset moves it in pixels (negative is up). */
public class InfoWindow {

    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
