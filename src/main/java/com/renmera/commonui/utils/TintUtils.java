package com.renmera.commonui.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints an icon: the image view's drawable takes the given colour (a copy of it, so other views
 * that share the drawable keep theirs).
 */
public class TintUtils {

    public static void setTint(ImageView view, int color) {
        if (view == null || view.getDrawable() == null) {
            return;
        }
        Drawable drawable = DrawableCompat.wrap(view.getDrawable().mutate());
        DrawableCompat.setTint(drawable, color);
        view.setImageDrawable(drawable);
    }
}
