/*
 * Tab strip whose width is fixed by the caller: onMeasure discards the parent's width spec and
 * measures with mMaxWidth as an exact size, while the height spec passes through unchanged.
 */
package com.renmera.fitness.main.home4.fragment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renmera.commonui.view.xtablayout.XTabLayout;

/**
 * XTabLayout that is always measured with the exact width set through setTabMaxWidth.
 **/
public class CustomXTabLayout extends XTabLayout {


    public CustomXTabLayout(Context context) {
        super(context);
    }

    public CustomXTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomXTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Width in pixels used as the exact measure width; it stays 0 until setTabMaxWidth is called.
     */
    private int mMaxWidth; // 控制tab宽度

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeSpec = View.MeasureSpec.makeMeasureSpec(mMaxWidth, View.MeasureSpec.EXACTLY);
        super.onMeasure(modeSpec, heightMeasureSpec);
    }

    public int getTabMaxWidth() {
        return mMaxWidth;
    }

    /**
     * Only stores the value, which takes effect on the next measure pass.
     */
    public void setTabMaxWidth(int tabMaxWidth) {
        this.mMaxWidth = tabMaxWidth;
    }
}
