/*
 * Applies normal and selected looks to filter controls. Text chips get a corner radius of 17 with
 * either a white fill and grey stroke or a main-colour fill. Picture captions get a background
 * rounded only at the bottom, and the extra ctv view is visible only in the selected state. Every
 * method returns without changes when tv is null.
 */
package com.renmera.fitness.main.course3.group.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.sdk.common.utils.DensityUtils;

public class GroupTextStyleUtils {

    public static void setTextNormal(Activity activity, TextView tv) {

        if(checkNotNull(tv)) return;

        UiHelper.setBackgroundCorner(tv, 17, new int[]{Color.WHITE},
                ContextCompat.getColor(activity, R.color.text_color_black10));
        tv.setTextColor(ContextCompat.getColor(activity, R.color.text_color_black60));
    }

    public static void setTextSelected(Activity activity, TextView tv) {
        if(checkNotNull(tv)) return;

        UiHelper.setBackgroundCorner(tv, 17,
                new int[]{ContextCompat.getColor(activity, R.color.color_main)});

        tv.setTextColor(Color.WHITE);
    }


    public static void setPicNormal(Activity activity, CustomTextView ctv, TextView tv) {

        // Only tv is checked for null; ctv is used directly, so it must be non-null.
        if(checkNotNull(tv)) return;

        ctv.setVisibility(View.INVISIBLE);

        // 10 dp converted to pixels for the current screen, used for the rounded bottom corners.
        int borderDp = DensityUtils.dip2px(10);

        // 仅下方两个角为圆角
        float[] corner = new float[]{0, 0, 0, 0, borderDp, borderDp, borderDp, borderDp};

        // Passes colour 0 where setPicSelected passes the main colour; the corner shape is the
        // same in both states.
        UiHelper.setSpecialBackgroundCorner(tv, 0, corner);

        tv.setTextColor(ContextCompat.getColor(activity, R.color.text_color_black30));
    }

    public static void setPicSelected(Activity activity, CustomTextView ctv, TextView tv) {

        if(checkNotNull(tv)) return;

        ctv.setVisibility(View.VISIBLE);

        int borderDp = DensityUtils.dip2px(10);
        float[] corner = new float[]{0, 0, 0, 0, borderDp, borderDp, borderDp, borderDp};

        UiHelper.setSpecialBackgroundCorner(tv, ContextCompat.getColor(activity, R.color.color_main), corner);
        tv.setTextColor(Color.WHITE);
    }

    /**
     * Returns true when tv is null, which makes every caller return early on a missing view.
     */
    private static boolean checkNotNull(TextView tv) {
        if(tv == null) return true;

        return false;
    }


}
