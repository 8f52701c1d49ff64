/*
 * Inflates a shared empty-state layout into itself and keeps the empty area hidden until
 * setEmptyContent supplies an image and text, which also shows it.
 */
package com.renmera.fitness.main.userlevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.fitness.R;

public class BaseEmptyLayout extends RelativeLayout {
    private ImageView error_pic;
    private TextView tv_desc_top;
    private TextView tv_desc_below;
    private RelativeLayout empty_view;

    public BaseEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.circle_common_empty_layout, this);
        error_pic = findViewById(R.id.error_pic);
        tv_desc_top = findViewById(R.id.tv_desc_top);
        tv_desc_below = findViewById(R.id.tv_desc_below);
        empty_view = findViewById(R.id.empty_view);
        // It stays hidden until content is set, so an empty layout never appears with blank
        // placeholders.
        empty_view.setVisibility(View.GONE);
    }

    public void setEmptyContent(int resourceId, String text) {
        // A resource id of zero or less keeps whatever image the layout already shows.
        if (resourceId > 0) {
            error_pic.setImageResource(resourceId);
        }
        tv_desc_top.setText(text);
        empty_view.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the lower description in addition to the top text; the two-argument form handles the
     * image, the top text and visibility.
     */
    public void setEmptyContent(int resourceId, String text, String desc) {
        setEmptyContent(resourceId, text);
        tv_desc_below.setText(desc);
    }
}
