/*
 * Shows a long, centred toast whose view is replaced by an inflated custom layout.
 */
package com.renmera.exerciseplan.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.renmera.exerciseplan.R;

public class ReceiveSuccessToast {

    public static void showReceiveSuccess(Context context, String content) {
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent because the toast, not a view hierarchy, hosts
        // it.
        View toastView = inflater.inflate(R.layout.exercise_toast_custom_practicewithme, null);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
        toast.show();
    }
}
