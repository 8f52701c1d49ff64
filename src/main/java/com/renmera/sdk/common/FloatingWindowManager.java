package com.renmera.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The floating label of debug builds: each screen shows its class name in a corner while it lives.
 */
public class FloatingWindowManager {

    private static FloatingWindowManager sInstance;

    public static synchronized FloatingWindowManager get(Context context) {
        if (sInstance == null) {
            sInstance = new FloatingWindowManager();
        }
        return sInstance;
    }

    public void addWindow(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.findViewWithTag(FloatingWindowManager.class) != null) {
            return;
        }
        TextView label = new TextView(activity);
        label.setTag(FloatingWindowManager.class);
        label.setText(activity.getClass().getSimpleName());
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0x99000000);
        label.setTextSize(10);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        decor.addView(label, params);
    }

    public void removeWindow(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View label = decor.findViewWithTag(FloatingWindowManager.class);
        if (label != null) {
            decor.removeView(label);
        }
    }
}
