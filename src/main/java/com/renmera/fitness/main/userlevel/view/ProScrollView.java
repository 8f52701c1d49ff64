/*
 * Scroll container whose height is capped at maxHeight unless the parent fixes it exactly. It also
 * claims every drag gesture for itself: it intercepts moves from its children and asks its own
 * parent not to intercept, so a surrounding scroller stays still while this one scrolls.
 */
package com.renmera.fitness.main.userlevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

public class ProScrollView extends ScrollView {
    /**
     * Raw pixels with no density conversion, so the visible cap varies with screen density.
     */
    private int maxHeight = 120;

    public ProScrollView(Context context) {
        super(context);
    }

    public ProScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //如果是固定值则直接测量
        if (mode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            //自己测量所有子View的高度
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            //获取第一个子View
            View childAt = getChildAt(0);
            //获取子View的高度
            int h = childAt.getMeasuredHeight();
            MarginLayoutParams layoutParams = (MarginLayoutParams) childAt.getLayoutParams();
            //获取marginTop
            int topMargin = layoutParams.topMargin;
            //获取marginBottom
            int bottomMargin = layoutParams.bottomMargin;
            int totalHeight = h + topMargin + bottomMargin + getPaddingTop() + getPaddingBottom();
            // If the content plus margins and padding exceed maxHeight, the height is capped. For
            // example, 300px of content gives 120. Otherwise the parent's size, or the content height
            // when the parent sets no limit, is passed on as an AT_MOST limit.
            if (totalHeight > maxHeight) {
                heightSize = maxHeight;
            } else if (mode == MeasureSpec.UNSPECIFIED) {
                heightSize = totalHeight;
            }
            // AT_MOST lets the ScrollView come out smaller than heightSize when its content is
            // shorter.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isPass = false;
        // DOWN and UP keep the ScrollView's own decision. Any MOVE is always intercepted, so
        // children receive a cancel once a drag starts and the scroll goes to this view.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_DOWN:
                isPass = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                isPass = true;
                break;
        }
        return isPass;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Holds the parent off for the rest of the gesture, so a scrolling parent does not
            // take over an inner drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }
}
