/*
 * RecyclerView whose measured height can be capped by a pixel value from the rv_max_height
 * attribute or from setMaxHeight; a value of 0 or less means no cap.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.R;

/**
 * 高度最大值的RecyclerView
 */
public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Cap in px, read once at construction and replaced by setMaxHeight.
     */
    private int mHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
        initAttr(context, null, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs, defStyleAttr);
    }

    /**
     * 设置最大高度
     *
     * @param height 最大高度
     */
    public void setMaxHeight(int height) {
        // The new cap is applied by onMeasure on the next measure pass.
        mHeight = height;
        invalidate();
    }

    private void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        // Instances built in code pass null attributes, so the cap starts at 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView, defStyleAttr, 0);
        mHeight = ta.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_rv_max_height, 0);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 使用最大值与内容计算后的高度取小
        if (mHeight > 0) {
            // Example: with a cap of 600 px, content needing 900 is measured at 600 and content
            // needing 400 keeps 400. The parent's own limit is discarded while a cap is set.
            heightSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
