/*
 * Builds the loading page and tints its spinner drawable according to a type chosen with setType.
 * Two palettes exist: TYPE_WHITE draws a light spinner and paints the container black, and
 * TYPE_NORMAL recolours only the spinner. Any other type value leaves the layout's default image
 * untouched.
 */
package com.renmera.commonui.loadsir.callback;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.renmera.commonui.R;
import com.renmera.commonui.view.loading.LoadingDrawable;

public class LoadingCallback extends Callback {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_WHITE = 1;
    private int type = TYPE_NORMAL;//默认普通

    @Override
    protected int onCreateView() {
        return R.layout.commonui_layout_loading;
    }

    /**
     * Read only in onViewCreate, so it must be set before the view is created.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        // Only this branch looks up layout_container; the normal palette leaves the container
        // background as the layout defines it.
        if (type == TYPE_WHITE) {
            ImageView sdvLoading = view.findViewById(R.id.sdv_loading);
            View layout_container = view.findViewById(R.id.layout_container);
            LoadingDrawable drawable = new LoadingDrawable(true);
            drawable.setCirclePaintColor(Color.parseColor("#424245"));
            drawable.setLightPaintColor(Color.WHITE);
            drawable.setArcPaintColor(Color.WHITE);
            sdvLoading.setImageDrawable(drawable);
            layout_container.setBackgroundColor(Color.parseColor("#000000"));

        } else if (type == TYPE_NORMAL) {
            ImageView sdvLoading = view.findViewById(R.id.sdv_loading);
            LoadingDrawable drawable = new LoadingDrawable(true);
            drawable.setCirclePaintColor(Color.parseColor("#FFDFD9"));
            drawable.setLightPaintColor(Color.parseColor("#FF6040"));
            drawable.setArcPaintColor(Color.parseColor("#FF6040"));
            sdvLoading.setImageDrawable(drawable);
        }
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;//如果你不希望回调onReload方法，返回true
    }
}
