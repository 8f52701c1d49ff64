package com.renmera.commonui.view4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of overlapping views (a pile of avatars): each child after the first starts pileOffset px
 * (10dp unless set) before the right edge of the one before it; later children are drawn on top.
 */
public class CommonUiPileLayout extends ViewGroup {

    private int pileOffset;

    public CommonUiPileLayout(Context context) {
        this(context, null);
    }

    public CommonUiPileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pileOffset = (int) (10 * getResources().getDisplayMetrics().density);
    }

    public void setPileOffset(int pileOffsetPx) {
        this.pileOffset = pileOffsetPx;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        int shown = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width += child.getMeasuredWidth() - (shown > 0 ? pileOffset : 0);
            height = Math.max(height, child.getMeasuredHeight());
            shown++;
        }
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (!first) {
                x -= pileOffset;
            }
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - child.getMeasuredHeight()) / 2;
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            first = false;
        }
    }
}
