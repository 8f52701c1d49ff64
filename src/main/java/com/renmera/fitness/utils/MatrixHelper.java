/*
 * Exposes a set of helper methods and a listener interface that have no effect here. Every void
 * method has an empty body and canDrawOverlays always returns true, so calling them changes no
 * state and needs no particular order.
 */
package com.renmera.fitness.utils;

import android.app.Application;
import android.content.Context;
import android.view.View;

public class MatrixHelper {
    private static final String TAG = "matrix";

    public  interface ForegroundListener {
        void onForeground(boolean isForeground);
    }

    class AssertionArrayException extends Exception {

    }

    public void matrix_close(Context context,Object clazz) {

    }

    public void start(Context context,Object manager) {

    }

    public void decoratorDismiss() {

    }

    public void decoratorShow() {

    }

    public void evilMethod5(boolean isNewRand) {
    }

    public void stopAppMethodBeat(View view) {
    }

    public void initMatrix(Application application) {

    }

    public boolean canDrawOverlays(Context context) {
        return true;

    }
}
