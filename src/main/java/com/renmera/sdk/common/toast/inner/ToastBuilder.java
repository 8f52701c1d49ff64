package com.renmera.sdk.common.toast.inner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renmera.sdk.common.R;

/**
 * Builds one toast: its view (the default layout, or one set by setView), texts, gravity and
 * duration in milliseconds (up to 2000 shows short, longer shows long).
 */
public class ToastBuilder {
    private final Context context;
    private View view;
    private int gravity = -1;
    private int xOffset;
    private int yOffset;
    private int duration = 2000;

    public ToastBuilder(Context context) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.lk_toast_default, null);
    }

    public ToastBuilder setView(View view) {
        this.view = view;
        return this;
    }

    /** Sets the text of a TextView of the toast's view, found by id. */
    public ToastBuilder setText(int viewId, CharSequence text) {
        View target = view.findViewById(viewId);
        if (target instanceof TextView) {
            ((TextView) target).setText(text);
        }
        return this;
    }

    public ToastBuilder setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return this;
    }

    public ToastBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public Toast build() {
        Toast toast = new Toast(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        toast.setView(view);
        toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        return toast;
    }

    public void show() {
        build().show();
    }
}
