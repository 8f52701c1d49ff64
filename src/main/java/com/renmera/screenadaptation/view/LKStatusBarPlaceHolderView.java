package com.renmera.screenadaptation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renmera.screenadaptation.util.StatusBarUtils;

/**
 * An empty view as tall as the status bar, to keep content below it in immersive screens.
 */
public class LKStatusBarPlaceHolderView extends View {

    public LKStatusBarPlaceHolderView(Context context) {
        super(context);
    }

    public LKStatusBarPlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LKStatusBarPlaceHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The height this view takes: the status bar's.
     */
    public int getPlaceHolderHeight() {
        return StatusBarUtils.getStatusBarHeight(getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                StatusBarUtils.getStatusBarHeight(getContext()));
    }
}
