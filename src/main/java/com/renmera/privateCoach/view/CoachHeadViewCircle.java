/*
 * Circular avatar with a level badge. The head container is rounded with a 30 dp radius, and the
 * photo is loaded at the super-small size through one of two loaders chosen by the useWebPFormat
 * flag. A level string then picks the badge image: known strings show their badge, unknown ones
 * hide it, and an empty or null level leaves the badge exactly as it was.
 */
package com.renmera.privateCoach.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.RoundRelativeLayout;
import com.renmera.privateCoach.R;
import com.renmera.sdk.common.utils.DensityUtils;

/**
 * 圆形头像icon、等级
 */

public class CoachHeadViewCircle extends RelativeLayout {

    private CustomImageView iv_icon;
    /**
     * An unknown level hides it and a known one shows it again. Its starting visibility comes from
     * the layout.
     */
    private ImageView iv_level;
    private RoundRelativeLayout layout_head;

    /**
     * Must be set through useWebPFormat before setIconAndLevel. It is read only when an image is
     * loaded.
     */
    private boolean useWebPFormat = false;

    public CoachHeadViewCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.coach_headview_circle, this);

        layout_head = (RoundRelativeLayout) findViewById(R.id.layout_head);
        iv_level = (ImageView) findViewById(R.id.iv_level);
        iv_icon = (CustomImageView) findViewById(R.id.iv_icon);
        layout_head.setRadius(DensityUtils.dip2px( 30));
    }

    public void useWebPFormat(boolean useWebPFormat) {
        this.useWebPFormat = useWebPFormat;
    }

    public void setIconAndLevel(String s, String level) {
        if (useWebPFormat) {
            // Both loaders get the same URL, adjusted by ImageUrlUtils for the super-small size,
            // so only the loading library differs between the two paths.
            ImageFactory.start().customImageview(iv_icon).fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, s))
                    .load();
        } else {
            ImageLoadFactory.getLoad().loadImage(iv_icon, ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, s), R.mipmap.default11, R.mipmap.default11);

        }


        if (TextUtils.isEmpty(level)) {
            // Returning here keeps whatever badge an earlier call showed, so passing null or ""
            // does not clear a previous level.
            return;
        } else {
            // Matching is exact and case-sensitive: "1"–"9" and three named badges. The badge is
            // made visible first, so a match shows its image even after an unknown value hid it.
            iv_level.setVisibility(View.VISIBLE);
            switch (level) {
                case "1":
                    iv_level.setImageResource(R.mipmap.coach_icon_p1);
                    break;
                case "2":
                    iv_level.setImageResource(R.mipmap.coach_icon_p2);
                    break;
                case "3":
                    iv_level.setImageResource(R.mipmap.coach_icon_p3);
                    break;
                case "4":
                    iv_level.setImageResource(R.mipmap.coach_icon_p4);
                    break;
                case "5":
                    iv_level.setImageResource(R.mipmap.coach_icon_p5);
                    break;
                case "6":
                    iv_level.setImageResource(R.mipmap.coach_icon_p6);
                    break;
                case "7":
                    iv_level.setImageResource(R.mipmap.coach_icon_p7);
                    break;
                case "8":
                    iv_level.setImageResource(R.mipmap.coach_icon_p8);
                    break;
                case "9":
                    iv_level.setImageResource(R.mipmap.coach_icon_p9);
                    break;
                case "standing":
                    iv_level.setImageResource(R.mipmap.coach_standing);
                    break;
                case "star":
                    iv_level.setImageResource(R.mipmap.coach_star);
                    break;
                case "feature":
                    iv_level.setImageResource(R.mipmap.coach_feature);
                    break;
                // Values such as "10", " 1" or "Star" land here and hide the badge.
                default:
                    iv_level.setVisibility(View.GONE);
                    break;
            }
        }


    }

}
