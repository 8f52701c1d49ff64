/*
 * Shows the coach-level image that matches a level string on an ImageView, and hides the view for
 * any value it does not list.
 */
package com.renmera.business.utils;

import android.view.View;
import android.widget.ImageView;

import com.renmera.business.R;

public class LevelImageHelper {

    /**
     * Package-private constants; standing is matched as a literal in the switch instead.
     */
    static final String LEVEL_FEATURE = "feature";
    static final String LEVEL_STAR = "star";

    static final String LEVEL9 = "9";
    static final String LEVEL8 = "8";
    static final String LEVEL7 = "7";
    static final String LEVEL6 = "6";
    static final String LEVEL5 = "5";
    static final String LEVEL4 = "4";
    static final String LEVEL3 = "3";
    static final String LEVEL2 = "2";
    static final String LEVEL1 = "1";

    /**
     * The match is exact and case-sensitive: feature, star, the digits 1 to 9 and standing each
     * select their own mipmap. A null levelString throws NullPointerException from the string
     * switch. A match only sets the image; visibility changes only in the default branch.
     */
    public static void setLevel(ImageView img, String levelString) {
        switch (levelString) {
            case LEVEL_FEATURE:
                img.setImageResource(R.mipmap.business_coach_level_feature);
                break;
            case LEVEL_STAR:
                img.setImageResource(R.mipmap.business_coach_level_star);
                break;
            case LEVEL9:
                img.setImageResource(R.mipmap.business_coach_level_p9);
                break;
            case LEVEL8:
                img.setImageResource(R.mipmap.business_coach_level_p8);
                break;
            case LEVEL7:
                img.setImageResource(R.mipmap.business_coach_level_p7);
                break;
            case LEVEL6:
                img.setImageResource(R.mipmap.business_coach_level_p6);
                break;
            case LEVEL5:
                img.setImageResource(R.mipmap.business_coach_level_p5);
                break;
            case LEVEL4:
                img.setImageResource(R.mipmap.business_coach_level_p4);
                break;
            case LEVEL3:
                img.setImageResource(R.mipmap.business_coach_level_p3);
                break;
            case LEVEL2:
                img.setImageResource(R.mipmap.business_coach_level_p2);
                break;
            case LEVEL1:
                img.setImageResource(R.mipmap.business_coach_level_p1);
                break;
            case "standing":
                img.setImageResource(R.mipmap.business_coach_level_standing);
                break;
            default:
                img.setVisibility(View.GONE);
                break;
        }

    }
}
