/*
 * XTabLayout that measures itself at exactly mMaxWidth pixels, ignoring the width its parent
 * offers while keeping the parent's height spec.
 */
package com.renmera.storedetail.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renmera.commonui.view.xtablayout.XTabLayout;

/**
 * <br />
 *
 * @Description: <br/>
 * 　可自定义tablayout里面tab的宽度的tablayout；<br/>
 */
public class CustomXTabLayout extends XTabLayout{

    /**
     * Stays 0 until setTabMaxWidth is called, which gives a zero-width layout. A new value applies
     * only on the next measure pass, since the setter does not request layout.
     */
    private int mMaxWidth;

    public CustomXTabLayout(Context context) {
        super(context);
    }

    public CustomXTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomXTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    public int getTabMaxWidth() {
        return mMaxWidth;
    }

    public void setTabMaxWidth(int mMaxWidth) {
        this.mMaxWidth = mMaxWidth;
    }
}
