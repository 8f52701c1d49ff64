package com.renmera.privateCoach.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of the coach screens' banners and cards. */
public class CoachViewPager extends ViewPager {

    public CoachViewPager(Context context) {
        super(context);
    }

    public CoachViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
