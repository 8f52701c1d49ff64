/*
 * Empty-state panel made of an image and two lines of text, hidden when the view is created. A
 * setEmptyContent call sets the image and text and makes the panel visible. Nothing in this class
 * hides it again.
 */
package com.renmera.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.circle.R;

public class CommonEmptyLayout extends RelativeLayout{

    private TextView tv_desc_top;
    private TextView tv_desc_below;

    private ImageView error_pic;
    private RelativeLayout empty_view;

    public CommonEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.circle_common_empty_layout, this);
        error_pic = (ImageView) findViewById(R.id.error_pic);
        tv_desc_top = (TextView) findViewById(R.id.tv_desc_top);
        tv_desc_below = (TextView) findViewById(R.id.tv_desc_below);
        empty_view = (RelativeLayout) findViewById(R.id.empty_view);
        // Kept hidden until content is supplied, so an unused panel shows nothing.
        empty_view.setVisibility(GONE);
    }

    /**
     * res is a drawable resource id for the image; this sets the upper text and reveals the panel.
     */
    public void setEmptyContent(int res, String text) {
        error_pic.setImageResource(res);
        tv_desc_top.setText(text);
        empty_view.setVisibility(VISIBLE);
    }

    /**
     * Calls the two-argument form first, so the panel becomes visible, then fills the lower text
     * as well.
     */
    public void setEmptyContent(int res,String content_top ,String content_below){
        setEmptyContent(res,content_top);
        tv_desc_below.setText(content_below);
    }
}
