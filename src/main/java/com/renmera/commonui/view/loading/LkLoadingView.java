package com.renmera.commonui.view.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The app's spinner: shows a running {@link LoadingDrawable} in the brand colours.
 */
public class LkLoadingView extends AppCompatImageView {

    public LkLoadingView(Context context) {
        this(context, null);
    }

    public LkLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LkLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LoadingDrawable drawable = new LoadingDrawable(true);
        drawable.setCirclePaintColor(Color.parseColor("#FFDFD9"));
        drawable.setLightPaintColor(Color.parseColor("#FF6040"));
        drawable.setArcPaintColor(Color.parseColor("#FF6040"));
        setImageDrawable(drawable);
    }
}
