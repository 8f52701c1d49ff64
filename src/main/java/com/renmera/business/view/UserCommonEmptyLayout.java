/*
 * Empty-state block of an image and two text lines that starts hidden and shows itself only after
 * setEmptyContent supplies an image and text.
 */
package com.renmera.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.business.R;

public class UserCommonEmptyLayout extends RelativeLayout {

    private TextView tv_desc_top;
    private TextView tv_desc_below;
    private ImageView error_pic;
    private RelativeLayout empty_view;


    public UserCommonEmptyLayout(Context context, AttributeSet attrs) {
        super(context,attrs);

        inflate(getContext(), R.layout.user_common_empty_layout, this);

        error_pic = (ImageView)findViewById(R.id.error_pic);
        tv_desc_top = (TextView)findViewById(R.id.tv_desc_top);
        tv_desc_below = (TextView)findViewById(R.id.tv_desc_below);
        empty_view = (RelativeLayout)findViewById(R.id.empty_view);

        // Hidden until content is supplied, so the layout takes no visible space when nothing is
        // set.
        empty_view.setVisibility(View.GONE);
    }

    public void setEmptyContent(int pic,String desc_top){
        error_pic.setImageResource(pic);
        tv_desc_top.setText(desc_top);
        empty_view.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the two-argument form first, which also makes the view visible, then sets the second
     * line.
     */
    public void setEmptyContent(int pic,String desc_top,String desc_below){
        setEmptyContent(pic,desc_top);
        tv_desc_below.setText(desc_below);
    }

}
