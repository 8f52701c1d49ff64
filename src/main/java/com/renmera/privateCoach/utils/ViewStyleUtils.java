/*
 * Styles selectable TextViews for two kinds of tab. The text variants switch a rounded background
 * between white and the main color. The picture variants also show or hide an accompanying
 * CustomTextView and pass corner values of 10dp for four of the eight entries. Each method returns
 * early when the TextView is null.
 */
package com.renmera.privateCoach.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.commonui.view.CustomTextView;
import com.renmera.privateCoach.R;
import com.renmera.sdk.common.utils.DensityUtils;

public class ViewStyleUtils {



    public static void setTextNormal(Activity activity, TextView textView) {
        if (checkNotNull(textView)) return;
        // Normal state: a white fill with the black10 color as the extra argument, and black60
        // text.
        ViewStyleUtils2.setBackgroundCorner(textView, 17, new int[]{Color.WHITE}, ContextCompat.getColor(activity, R.color.text_color_black10));
        textView.setTextColor(ContextCompat.getColor(activity, R.color.text_color_black60));
    }

    public static void setTextSelected(Activity activity, TextView textView) {
        if (checkNotNull(textView)) return;
        ViewStyleUtils2.setBackgroundCorner(textView, 17, new int[]{ContextCompat.getColor(activity, R.color.color_main)});
        textView.setTextColor(Color.WHITE);
    }

    public static void setPicNormal(Activity activity, CustomTextView customTextView, TextView textView) {
        if (checkNotNull(textView)) return;
        // INVISIBLE rather than GONE keeps the indicator's space, so the layout does not shift
        // between states.
        customTextView.setVisibility(View.INVISIBLE);
        int radius = DensityUtils.dip2px(10);// 包子角弧度
        // Of the eight radius values, the first four are 0 and the last four are 10dp. The normal
        // state passes 0 as the color where the selected state passes the main color.
        ViewStyleUtils2.setSpecialBackgroundCorner(textView, 0, new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        textView.setTextColor(ContextCompat.getColor(activity, R.color.text_color_black30));
    }

    public static void setPicSelected(Activity activity, CustomTextView customTextView, TextView textView) {
        if (checkNotNull(textView)) return;
        customTextView.setVisibility(View.VISIBLE);
        int radius = DensityUtils.dip2px(10);// 包子角弧度
        ViewStyleUtils2.setSpecialBackgroundCorner(textView,
                ContextCompat.getColor(activity, R.color.color_main),
                new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        textView.setTextColor(Color.WHITE);
    }


    /**
     * Returns true when the view is null, which is what makes callers return early.
     */
    private static boolean checkNotNull(TextView textView) {
        return textView == null;
    }

}
