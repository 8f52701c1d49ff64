/*
 * Composite view that inflates a layout holding a circular avatar and a level badge, and fills
 * both through setIconAndLevel. The avatar always loads first. The level string is then matched
 * against fixed codes to pick a badge drawable, and the badge is hidden for codes that don't
 * match. An empty or null level returns before touching the badge, so the badge keeps whatever
 * image and visibility an earlier call gave it.
 */
package com.renmera.storedetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.storedetail.R;

public class CoachHeadView extends RelativeLayout {

    private CustomImageView iv_icon;
    private ImageView       iv_level;

    /**
     * Inflates into this view itself, so the two lookups below can find the avatar and badge
     * children only after inflate has run.
     */
    public CoachHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.storedetail_coach_headview, this);
        iv_level = (ImageView) findViewById(R.id.iv_level);
        iv_icon = (CustomImageView) findViewById(R.id.iv_icon);
    }

    /**
     * Level codes are compared with String.equals in the switch, so matching is exact and
     * case-sensitive: "Star" or " 1" fall through to the default branch.
     */
    static final String LEVEL_FEATURE = "feature";
    static final String LEVEL_STAR    = "star";
    static final String LEVEL1        = "1";
    static final String LEVEL2        = "2";
    static final String LEVEL3        = "3";
    static final String LEVEL4        = "4";
    static final String LEVEL5        = "5";
    static final String LEVEL6        = "6";
    static final String LEVEL7        = "7";
    static final String LEVEL8        = "8";
    static final String LEVEL9        = "9";

    /**
     * ivHead goes straight to the image loader as the circular avatar source. Example: level "3"
     * shows storedetail_coach_icon_p3, and level "10" hides the badge.
     */
    public void setIconAndLevel(String ivHead, String level) {
        ImageLoadFactory.getLoad().loadCircleImage(iv_icon, ivHead);
        if (TextUtils.isEmpty(level)){
            return;
        }
        // Shown first, so a known level shows its badge even after an unknown one hid it.
        iv_level.setVisibility(VISIBLE);
        switch (level) {
            case LEVEL_FEATURE:
                iv_level.setImageResource(R.mipmap.storedetail_coach_feature);
                break;
            case LEVEL_STAR:
                iv_level.setImageResource(R.mipmap.storedetail_coach_star);
                break;
            case LEVEL1:
                iv_level.setImageResource(R.mipmap.storedetail_coach_icon_p1);
                break;
            case LEVEL2:
                iv_level.setImageResource(R.mipmap.storedetail_coach_icon_p2);
                break;
            case LEVEL3:
                iv_level.setImageResource(R.mipmap.storedetail_coach_icon_p3);
                break;
            case LEVEL4:
                iv_level.setImageResource(R.mipmap.storedetail_coach_icon_p4);
                break;
            case LEVEL5:
                iv_level.setImageResource(R.mipmap.storedetail_coach_icon_p5);
                break;
            case LEVEL6:
                iv_level.setImageResource(R.mipmap.storedetail_coach_icon_p6);
                break;
            case LEVEL7:
                iv_level.setImageResource(R.mipmap.storedetail_coach_icon_p7);
                break;
            case LEVEL8:
                iv_level.setImageResource(R.mipmap.storedetail_coach_icon_p8);
                break;
            case LEVEL9:
                iv_level.setImageResource(R.mipmap.storedetail_coach_icon_p9);
                break;
            // Any other code hides the badge.
            default:
                iv_level.setVisibility(GONE);
                break;

        }
    }
}
