/*
 * A LinearLayout whose height is capped at mMaxHeight by passing its children an AT_MOST height
 * spec of that size instead of the parent's.
 */
package com.renmera.share.sharepic.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * 最大高度的LinearLayout
 */
class MaxHeightLineLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var mMaxHeight: Int = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // setMaxHeight must be given a positive value before the first measure pass; otherwise
        // measuring throws.
        if (mMaxHeight > 0) {
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST))
        } else {
            throw RuntimeException("MaxHeightLineLayout need a maxHeight")
        }
    }

    fun setMaxHeight(maxHeight: Int) {
        this.mMaxHeight = maxHeight
        this.invalidate()
    }
}
