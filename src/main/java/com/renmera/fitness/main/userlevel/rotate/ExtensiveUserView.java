/*
 * Hosts one child wider than the screen and centres it on the display, with its bottom 235dp from
 * the top, so it overflows equally on both sides without scrolling. onMeasure measures that child
 * at its own layout width and height, and onLayout positions it. init turns off child and padding
 * clipping so the parts outside this group's bounds still draw. Children after the first are
 * neither measured nor laid out.
 */
package com.renmera.fitness.main.userlevel.rotate;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.renmera.sdk.common.utils.DensityUtils;

/**
 * description: 摆放子View位置,目的为左右有child View超出屏幕,但是不默认scroll
 */
public class ExtensiveUserView extends ViewGroup {

    static final String TAG = "ExtensiveUserView";

    public ExtensiveUserView(Context context) {
        super(context);
        init();
    }

    public ExtensiveUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExtensiveUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final View child = getChildAt(0);
        if (child != null) {
            final LayoutParams layoutParams = child.getLayoutParams();
            // The child's layout params are used directly as EXACTLY specs, so they must hold
            // pixel sizes.
            child.measure(MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        if (child != null) {
            int childMeasureWidth = child.getMeasuredWidth();
            int childMeasureHeight = child.getMeasuredHeight();
            Log.e(TAG, "measuredWidth ==" + DensityUtils.px2dip(childMeasureWidth));
            Log.e(TAG, "measureHeight == " + DensityUtils.px2dip(childMeasureHeight));

            // Half the overflow goes left: a 1500 px child on a 1080 px display gives marginLeft =
            // −210 and marginRight = 1290.
            int marginLeft = -(childMeasureWidth - DensityUtils.getDisplayWidth()) / 2;
            // Pins the child's bottom at 235dp, so a taller child starts above the top, e.g. 705 −
            // 900 = −195 px at density 3.
            int marginTop = DensityUtils.dip2px(235) - childMeasureHeight;
            int marginRight = marginLeft + childMeasureWidth;
            int marginBottom = marginTop + childMeasureHeight;

            child.layout(marginLeft, marginTop, marginRight, marginBottom);

            Log.e(TAG, "marginLeft ==" + DensityUtils.px2dip(marginLeft));
            Log.e(TAG, "marginTop ==" + DensityUtils.px2dip(marginTop));
            Log.e(TAG, "marginRight ==" + DensityUtils.px2dip(marginRight));
            Log.e(TAG, "marginBottom ==" + DensityUtils.px2dip(marginBottom));

        }
    }

    private void init() {
        // Without this, the negative offsets from onLayout would be clipped at the group's edges.
        setClipChildren(false);
        setClipToPadding(false);
    }
}
