/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served 3dmap jar lacks the privacy calls
 * and builds on android.support): the map renderer is not rebuilt. It keeps what the app puts on the
 * map (markers, lines, camera) so the app's code runs; nothing is drawn.
 */
package com.amap.api.maps.model;

/** A marker icon: a resource id, or a default marker of a hue. */
public final class BitmapDescriptor {
    final int resId;
    final float hue;
    final android.graphics.Bitmap bitmap;

    BitmapDescriptor(int resId, float hue) {
        this(resId, hue, null);
    }

    BitmapDescriptor(int resId, float hue, android.graphics.Bitmap bitmap) {
        this.resId = resId;
        this.hue = hue;
        this.bitmap = bitmap;
    }

    public android.graphics.Bitmap getBitmap() {
        return bitmap;
    }
}
