package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of {@link HackyViewPager} under the name some screens use.
 */
public class ViewPagerFixed extends HackyViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
