/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served 3dmap jar lacks the privacy calls
 * and builds on android.support): the map renderer is not rebuilt. It keeps what the app puts on the
 * map (markers, lines, camera) so the app's code runs; nothing is drawn.
 */
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }
}
