/*
 * Vertical pager whose only change is to pass the compat drawing-order hook straight to the view's
 * own setChildrenDrawingOrderEnabled, so child drawing order is switched on or off directly.
 */
package com.renmera.business.verticalcalendar.pager;

import android.content.Context;
import android.util.AttributeSet;

public class BetterPager extends VerticalViewPager {

    public BetterPager(Context context) {
        super(context);
    }

    public BetterPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChildrenDrawingOrderEnabledCompat(boolean enable) {
        setChildrenDrawingOrderEnabled(enable);
    }
}
