/*
 * Rounded tile with 8dp corners that forces a square size of half the screen width after two 12dp
 * margins and one 8dp gap, whatever size its parent asks for.
 */
package com.renmera.gallery.view

import android.content.Context
import android.util.AttributeSet
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.sdk.common.utils.DensityUtils

class GalleryItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RoundRelativeLayout(context, attrs, defStyleAttr) {

    private val mDp12 = DensityUtils.dip2px(12)
    private val mDp8 = DensityUtils.dip2px(8)
    /**
     * At 1080px wide and density 3: (1080 − 72 − 24) / 2 = 492px.
     */
    private val mWidth = (DensityUtils.getDisplayWidth() - mDp12 * 2 - mDp8) / 2
    private val mHeight = mWidth


    override fun onFinishInflate() {
        super.onFinishInflate()
        setRadius(mDp8)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(mWidth, mHeight)
    }
}
