/*
 * Binds store data to list item views: a store-type badge, a distance label, a per-lesson
 * surcharge line and a tag style. Each method takes the target view and a raw value and sets its
 * visibility, text or drawables directly.
 */
package com.renmera.privateCoach.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmera.business.utils.ActualPriceUtils;
import com.renmera.privateCoach.R;

public class StoreViewUtils {
    /**
     * Type 0 hides the badge, and 1 and 2 each pick an icon. Any other value leaves the view's
     * current image and visibility as they were.
     */
    public static void setStoreType(ImageView iv, int storeType) {
        if (storeType == 0) {
            iv.setVisibility(View.GONE);
        } else if (storeType == 1) {
            iv.setImageResource(R.mipmap.coach_icon_thirdshare);
            iv.setVisibility(View.VISIBLE);
        } else if (storeType == 2) {
            iv.setImageResource(R.mipmap.coach_icon_exclusive);
            iv.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Distances under 1000 show as whole meters, and larger ones show as kilometers rounded to one
     * decimal. For example, 1234 gives round(12.34)=12, then 12/10=1.2, shown as "1.2km"; 2000
     * shows "2.0km".
     */
    public static void setDistance(TextView tvdistance, int distance) {
        if (distance < 1000) {
            tvdistance.setText(distance + "m");
        } else {
            float f = distance;
            tvdistance.setText(Math.round(f / 1000.0 * 10.0) / 10.0F + "km");
        }
    }

    /**
     * Zero hides the line; any other amount is shown after conversion by
     * ActualPriceUtils.getActualPrice.
     */
    public static void setStoreAddPrice(TextView tvdistance, int additional) {
        if (additional == 0) {
            tvdistance.setVisibility(View.GONE);
        } else {
            tvdistance.setVisibility(View.VISIBLE);
            tvdistance.setText("该场地需加价" + ActualPriceUtils.getActualPrice(additional) + "元/课时");
        }
    }

    /**
     * Styles 0 and 2 share the same color and background. A value outside 0 to 3 sets only the
     * text and keeps the current look.
     */
    public static void setStyle(TextView tv, int styleType, String name, Context context) {
        tv.setText(name);
        switch (styleType) {
            case 3:
                tv.setTextColor(context.getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.coach_round_bg_10dp_half_white_stroke);
                break;
            case 2:
                tv.setTextColor(context.getResources().getColor(R.color.color_main));
                tv.setBackgroundResource(R.drawable.round_bg_10dp_white_solid_half);
                break;
            case 1:
                tv.setTextColor(context.getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.coach_round_bg_10dp_red_solid);
                break;
            case 0:
                tv.setTextColor(context.getResources().getColor(R.color.color_main));
                tv.setBackgroundResource(R.drawable.round_bg_10dp_white_solid_half);
                break;
        }
    }
}
