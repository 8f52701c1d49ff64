/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served 3dmap jar lacks the privacy calls
 * and builds on android.support): the map renderer is not rebuilt. It keeps what the app puts on the
 * map (markers, lines, camera) so the app's code runs; nothing is drawn.
 */
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /** The SDK notes that its privacy terms were shown; nothing to note without the SDK. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
