/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served 3dmap jar lacks the privacy calls
 * and builds on android.support): the map renderer is not rebuilt. It keeps what the app puts on the
 * map (markers, lines, camera) so the app's code runs; nothing is drawn.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private LatLng position;
    private Object object;
    private BitmapDescriptor icon;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.position;
        this.icon = options.icon;
    }

    private static int count;
    private final String id = "Marker" + (++count);

    public String getId() {
        return id;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        map.removeMarker(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Puts the marker at a pixel of the map's view: the position under that pixel. */
    public void setPositionByPixels(int x, int y) {
        position = map.getProjection().fromScreenLocation(new Point(x, y));
    }

    public int getPeriod() {
        return options.period;
    }

    /** The info window is the renderer's; there is none to show. */
    public void showInfoWindow() {
    }
}
