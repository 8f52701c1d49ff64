package com.renmera.fitness.main.home4.helper;

import android.view.View;
import android.view.ViewGroup;

/**
 * Shows or collapses a row of the home list by its height: a row with nothing to show is given
 * a height of 0 (it stays in the list), a row with content wraps it again.
 */
public class ViewHeightUtils {

    /** Collapses the view: its height becomes 0. */
    public static void setViewZeroHeight(View view) {
        setHeight(view, 0);
    }

    /** The view wraps its content again. */
    public static void setViewWrapHeight(View view) {
        setHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The height a row starts with before its data is bound, in px. */
    public static void setInitHeight(View view, int height) {
        setHeight(view, height);
    }

    private static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
