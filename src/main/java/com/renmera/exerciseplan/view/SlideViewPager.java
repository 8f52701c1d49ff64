/*
 * ViewPager whose swiping can be switched off: while isScroll is false, both touch hooks return
 * false, so the pager neither intercepts touches meant for its pages nor handles drags itself.
 */
package com.renmera.exerciseplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以通过属性控制 ViewPager 是否可以滑动
 */
public class SlideViewPager extends ViewPager {

    // 是否可以滑动
    private boolean isScroll = true;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts true; a change applies from the next touch event.
     */
    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

}
