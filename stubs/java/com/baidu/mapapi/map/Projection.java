// Stand-in for the Baidu map SDK (com.baidu.mapapi): a small working replacement that keeps markers, status and listeners and draws no map; only the members the app calls.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Converts between positions and MapView pixels with a Web Mercator projection: the map status
 * target is the view's centre and the world is 256 dp wide times 2^zoom.
 */
public class Projection {

    private final MapStatus status;
    private final int width;
    private final int height;
    private final double worldSize;

    Projection(MapStatus status, int width, int height, float density) {
        this.status = status;
        this.width = width;
        this.height = height;
        this.worldSize = 256 * density * Math.pow(2, status.zoom);
    }

    public Point toScreenLocation(LatLng position) {
        double x = x(position.longitude) - x(status.target.longitude) + width / 2.0;
        double y = y(position.latitude) - y(status.target.latitude) + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = point.x - width / 2.0 + x(status.target.longitude);
        double y = point.y - height / 2.0 + y(status.target.latitude);
        double longitude = x / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(latitude, longitude);
    }

    private double x(double longitude) {
        return (longitude + 180) / 360 * worldSize;
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
