/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served 3dmap jar lacks the privacy calls
 * and builds on android.support): the map renderer is not rebuilt. It keeps what the app puts on the
 * map (markers, lines, camera) so the app's code runs; nothing is drawn.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private final MarkerOptions options;

    public Marker(AMap map, MarkerOptions options) {
        this.options = options;
    }

    public int getPeriod() {
        return options.period;
    }

    /** The info window is the renderer's; there is none to show. */
    public void showInfoWindow() {
    }
}
