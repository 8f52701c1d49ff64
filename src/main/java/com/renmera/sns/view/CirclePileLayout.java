package com.renmera.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renmera.sdk.common.utils.DensityUtils;

/**
 * Round portraits in a row, each overlapping the one before it by a third of its width; later
 * ones are drawn on top.
 */
public class CirclePileLayout extends ViewGroup {

    public CirclePileLayout(Context context) {
        this(context, null);
    }

    public CirclePileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int overlap(View child) {
        return child.getMeasuredWidth() / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width += child.getMeasuredWidth() - (i == 0 ? 0 : overlap(child));
            height = Math.max(height, child.getMeasuredHeight());
        }
        if (getChildCount() == 0) {
            height = DensityUtils.dip2px(1);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i > 0) {
                x -= overlap(child);
            }
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }
}
