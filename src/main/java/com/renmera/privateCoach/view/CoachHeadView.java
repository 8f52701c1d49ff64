/*
 * Round avatar view that inflates its layout and loads one image URL into a circular image, after
 * ImageUrlUtils adjusts the URL for the small size. Which loader is used depends on a flag that
 * useWebPFormat must set before setIconAndLevel is called. The flag affects only later loads.
 */
package com.renmera.privateCoach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.privateCoach.R;

/**
 * 圆形头像icon
 */

public class CoachHeadView extends RelativeLayout {

    private CustomImageView iv_icon;
    private ImageView iv_level;

    private boolean useWebPFormat = false;

    public CoachHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.coach_headview, this);

        iv_icon = (CustomImageView) findViewById(R.id.iv_icon);
    }

    public void useWebPFormat(boolean useWebPFormat) {
        this.useWebPFormat = useWebPFormat;
    }

    public void setIconAndLevel(String s) {
        // With the flag on, the ImageFactory builder applies the circle shape and the small origin
        // size itself. Otherwise loadCircleImage on the other loader does the rounding.
        if (useWebPFormat) {
            ImageFactory.start().shape(IImage.Shape.CIRCLE).customImageview(iv_icon).fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, s))
                    .originSize(IImage.OriginSize.SMALL).load();
        } else {
            ImageLoadFactory.getLoad().loadCircleImage(iv_icon, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, s));

        }
    }

}
