package com.renmera.ledian.track;

import android.util.Log;
import android.view.View;

/**
 * The click hook of the node tracking: a tapped view is attributed to the nearest view, itself or
 * an ancestor (or a virtual parent, see LedianNodeBinder), that carries a tracking node (tag
 * {@code R.id.led_view_obj_node}).
 */
public class LeDianTracker {

    private static final String TAG = "LeDianTracker";

    /** The node the tap is attributed to, or null when no view up the tree carries one. */
    public static Object findNode(View view) {
        return com.renmera.ledian.LedianNodeBinder.INSTANCE.findNode(view);
    }

    public static void trackViewOnClick(View view) {
        Object node = findNode(view);
        if (node != null) {
            Log.d(TAG, "click on node " + node);
        }
    }
}
