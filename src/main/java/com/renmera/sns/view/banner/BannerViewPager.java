/*
 * A ViewPager subclass whose two constructors pass their arguments straight to ViewPager; it adds
 * only a package-visible ViewParent field.
 */
package com.renmera.sns.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {


    ViewParent parent;





    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
