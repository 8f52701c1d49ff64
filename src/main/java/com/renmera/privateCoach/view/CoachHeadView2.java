/*
 * Avatar with rounded corners plus a picture-count badge. After inflating, the constructor rounds
 * the head container to 10 dp and the badge to 4 dp. setIconAndLevel loads the URL at normal size
 * through one of two loaders, chosen by the useWebPFormat flag, and setPicGroup shows the badge
 * with the given count text.
 */
package com.renmera.privateCoach.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.RoundLinearLayout;
import com.renmera.commonui.view.RoundRelativeLayout;
import com.renmera.privateCoach.R;
import com.renmera.sdk.common.utils.DensityUtils;

/**
 * 圆角头像icon、图片数量
 */

public class CoachHeadView2 extends RelativeLayout {

    private CustomImageView iv_icon;
    private ImageView iv_level;
    private RoundRelativeLayout layout_head;
    private RoundLinearLayout layout_pic_num;
    private TextView tv_pic_num;

    /**
     * Read on each setIconAndLevel call. It defaults to the ImageLoadFactory path.
     */
    private boolean useWebPFormat = false;

    public CoachHeadView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.coach_headview2, this);

        layout_head = (RoundRelativeLayout) findViewById(R.id.layout_head);
        iv_level = (ImageView) findViewById(R.id.iv_level);
        iv_icon = (CustomImageView) findViewById(R.id.iv_icon);
        layout_head.setRadius(DensityUtils.dip2px(10));

        layout_pic_num=(RoundLinearLayout)findViewById(R.id.layout_pic_num);
        layout_pic_num.setRadius(DensityUtils.dip2px(4));
        tv_pic_num=(TextView)findViewById(R.id.tv_pic_num);
    }

    public void useWebPFormat(boolean useWebPFormat) {
        this.useWebPFormat = useWebPFormat;
    }

    public void setIconAndLevel(String s, String level) {
        if (useWebPFormat) {

            // Only the builder path sets center-crop explicitly. The other path passes the same
            // default11 drawable in both of its resource slots.
            ImageFactory.start().customImageview(iv_icon).fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, s))
                    .scaleType(IImage.ScaleType.CenterCrop).load();
        } else {
            ImageLoadFactory.getLoad().loadImage(iv_icon, ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, s), R.mipmap.default11, R.mipmap.default11);

        }


        if (TextUtils.isEmpty(level)) {
        } else {
        }


    }

    /**
     * The badge is only ever made visible here, and nothing in this view hides it again, so a
     * reused view keeps showing the last count.
     */
    public void setPicGroup(String num) {
        layout_pic_num.setVisibility(VISIBLE);
        tv_pic_num.setText(num);
    }
}
