/*
 * Square image whose side is fixed when the view is built, so that five cells fit across the
 * display, whatever size the layout requests.
 */
package com.renmera.fitness.main.course3.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renmera.sdk.common.utils.DensityUtils;

public class CoachHeadImageView extends ImageView {

    private int mDp4 = DensityUtils.dip2px(4);
    private int mDp7 = DensityUtils.dip2px(7);
    /**
     * Display width minus mDp7 on each side and mDp4 on both sides of each of five cells, split
     * five ways. With mDp7 21, mDp4 12 and a 1080 px display, (1080 - 42 - 120) / 5 gives 183
     * after integer division.
     */
    private int mWidth = (DensityUtils.getDisplayWidth() - mDp7 * 2 - mDp4 * 2 * 5) / 5;
    private int mHeight = mWidth;

    public CoachHeadImageView(Context context) {
        super(context);
    }

    public CoachHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoachHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

}
