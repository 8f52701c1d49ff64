/*
 * LinearLayout whose measured height is capped at 302 dp, converted to pixels for the current
 * screen density.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renmera.sdk.common.utils.DensityUtils;

public class MaxHeightLinearLayout extends LinearLayout {

    public MaxHeightLinearLayout(Context context) {
        super(context);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parent's height spec is replaced rather than combined. AT_MOST lets shorter content keep
     * its height and limits taller content to the cap, and any exact height from the parent is
     * ignored.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 使用最大值与内容计算后的高度取小
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(DensityUtils.dip2px(getContext(), 302f), MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
