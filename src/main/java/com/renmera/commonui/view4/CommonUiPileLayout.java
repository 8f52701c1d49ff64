package com.renmera.commonui.view4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of overlapping views, such as a pile of avatars: each child overlaps the one on its right
 * by a third of its width. Children are placed from the right, so the last one added is leftmost
 * and drawn on top.
 */
public class CommonUiPileLayout extends ViewGroup {

    public CommonUiPileLayout(Context context) {
        super(context);
    }

    public CommonUiPileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static int step(View child) {
        return child.getMeasuredWidth() - child.getMeasuredWidth() / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int shown = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width += shown == 0 ? child.getMeasuredWidth() : step(child);
            height = Math.max(height, child.getMeasuredHeight());
            shown++;
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int left = right - child.getMeasuredWidth();
            child.layout(left, getPaddingTop(), right, getPaddingTop() + child.getMeasuredHeight());
            right -= step(child);
        }
    }
}
