package com.renmera.facerecognition;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmera.fitness.R;
import com.renmera.sdk.common.toast.LKToast;

/** A toast with an icon above its text, in the middle of the screen. */
public class FaceToast {
    public static void showToast(Context context, String text, int iconRes) {
        View view = LayoutInflater.from(context).inflate(R.layout.face_toast_icon, null);
        ((ImageView) view.findViewById(R.id.iv_face_toast_icon)).setImageResource(iconRes);
        LKToast.make(context).setView(view)
                .setText(R.id.tv_face_toast_text, text)
                .setGravity(Gravity.CENTER, 0, 0)
                .show();
    }
}
