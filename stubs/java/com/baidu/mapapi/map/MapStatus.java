// Stand-in for the Baidu map SDK (com.baidu.mapapi): a small working replacement that keeps markers, status and listeners and draws no map; only the members the app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Centre and zoom of the map. A built status may leave either unset (null target, NaN zoom). */
public class MapStatus {

    public final float zoom;
    public final LatLng target;

    MapStatus(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }

    public static class Builder {
        private float zoom = Float.NaN;
        private LatLng target;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(zoom, target);
        }
    }
}
