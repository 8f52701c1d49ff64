package com.renmera.commonui.view4;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The page marks under a banner: one short bar a page, the current page's bar longer and in the
 * set colour (the others a paler grey). Widths are in pixels.
 */
public class HomeViewPagerIndicatorView extends LinearLayout {

    private int pageSize;
    private int currentPosition;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = 0x80FFFFFF;
    private int selectedWidth;
    private int unselectedWidth;
    private final int dotHeight;
    private final int dotMargin;

    public HomeViewPagerIndicatorView(Context context) {
        this(context, null);
    }

    public HomeViewPagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        selectedWidth = (int) (10 * density);
        unselectedWidth = (int) (4 * density);
        dotHeight = (int) (3 * density);
        dotMargin = (int) (2 * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Rebuilds the marks for this many pages, the first one current. */
    public void setPageSize(int size) {
        pageSize = size;
        currentPosition = 0;
        removeAllViews();
        for (int i = 0; i < size; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(unselectedWidth, dotHeight);
            params.setMargins(dotMargin, 0, dotMargin, 0);
            addView(dot, params);
        }
        refresh();
    }

    public void setCurrentPosition(int position) {
        if (position < 0 || position >= pageSize) {
            return;
        }
        currentPosition = position;
        refresh();
    }

    /** A colour such as "#FF6040"; one that doesn't parse keeps the current colour. */
    public void setColorSetting(String color) {
        try {
            selectedColor = Color.parseColor(color);
        } catch (Exception e) {
            return;
        }
        refresh();
    }

    public void setCustomGravity(int gravity) {
        setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    public void setSelectedWidth(int width) {
        selectedWidth = width;
        refresh();
    }

    public void setUnselectedWidth(int width) {
        unselectedWidth = width;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean selected = i == currentPosition;
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dotHeight / 2f);
            shape.setColor(selected ? selectedColor : unselectedColor);
            dot.setBackground(shape);
            LayoutParams params = (LayoutParams) dot.getLayoutParams();
            params.width = selected ? selectedWidth : unselectedWidth;
            dot.setLayoutParams(params);
        }
    }
}
