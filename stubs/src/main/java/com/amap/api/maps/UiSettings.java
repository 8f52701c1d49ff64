/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served 3dmap jar lacks the privacy calls
 * and builds on android.support): the map renderer is not rebuilt. It keeps what the app puts on the
 * map (markers, lines, camera) so the app's code runs; nothing is drawn.
 */
package com.amap.api.maps;

public class UiSettings {

    /** Zoom buttons are part of the renderer's view; nothing to show or hide here. */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    /** The my-location button is part of the renderer's view too. */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
