/*
 * A ViewPagerFixed subclass whose two constructors only forward to it, so it behaves exactly like
 * its base class.
 */
package com.renmera.sns.view.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.renmera.commonui.view.ViewPagerFixed;

public class OutSideViewpager extends ViewPagerFixed {

    public OutSideViewpager(Context context) {
        super(context);
    }

    public OutSideViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
