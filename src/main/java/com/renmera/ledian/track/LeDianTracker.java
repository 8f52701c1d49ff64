package com.renmera.ledian.track;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.renmera.log.R;

/**
 * The click hook of the node tracking: a tapped view is attributed to the nearest view, itself or
 * an ancestor, that carries a tracking node (tag {@code R.id.led_view_obj_node}).
 */
public class LeDianTracker {

    private static final String TAG = "LeDianTracker";

    /** The node the tap is attributed to, or null when no view up the tree carries one. */
    public static Object findNode(View view) {
        View current = view;
        while (current != null) {
            Object node = current.getTag(R.id.led_view_obj_node);
            if (node != null) {
                return node;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    public static void trackViewOnClick(View view) {
        Object node = findNode(view);
        if (node != null) {
            Log.d(TAG, "click on node " + node);
        }
    }
}
