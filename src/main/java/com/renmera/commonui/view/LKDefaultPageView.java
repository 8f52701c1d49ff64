/*
 * Shows an empty-page or network-error placeholder. The constructor inflates the layout and binds
 * the picture, the two text lines and empty_view. Each public setter fills some of these views and
 * then makes empty_view visible. None of the methods hides it again, and a setter that does not
 * set the lower line leaves that line's previous text in place.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.commonui.R;

public class LKDefaultPageView extends LinearLayout {

    private ImageView error_pic;
    private TextView tv_desc_top;
    private TextView tv_desc_below;
    private View empty_view;


    public LKDefaultPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.commonui_default_page_view, this);

        error_pic = findViewById(R.id.error_pic);
        tv_desc_top = findViewById(R.id.tv_desc_top);
        tv_desc_below = findViewById(R.id.tv_desc_below);
        empty_view = findViewById(R.id.empty_view);

    }

    public void setEmptyContent(int imageId, String descText) {
        error_pic.setImageResource(imageId);
        tv_desc_top.setText(descText);
        empty_view.setVisibility(VISIBLE);
    }

    /**
     * Reuses the two-argument overload for the picture and the upper line, then sets the lower
     * line. Setting VISIBLE a second time changes nothing.
     */
    public void setEmptyContent(int imageId, String descTextTop, String descTextBelow) {
        setEmptyContent(imageId, descTextTop);
        tv_desc_below.setText(descTextBelow);
        empty_view.setVisibility(VISIBLE);
    }

    public void setEmptyContent(String descTextTop, String descTextBelow) {
        setEmptyContent(R.mipmap.commonui_default_page_pic, descTextTop);
        tv_desc_below.setText(descTextBelow);
        empty_view.setVisibility(VISIBLE);
    }

    public void showNetError() {
        error_pic.setImageResource(R.mipmap.commonui_net_error);
        tv_desc_top.setText("页面暂时无法显示");
        tv_desc_below.setText("请稍后再试");
        empty_view.setVisibility(VISIBLE);
    }

}
