/*
 * Sizes a ViewPager to the height of its current page rather than to its own height spec.
 * onMeasure finds the page tagged VP_VIEW_TAG plus the current item, which the LK adapters set. It
 * measures that page with unbounded height, raises the result to MIN_HEIGHT and then measures the
 * pager with that exact height. Page-change listeners are wrapped so that selecting a page also
 * writes the last measured height into the layout params, and setLayoutParams requests a new
 * layout.
 */
package com.renmera.commonui.view.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.renmera.sdk.common.utils.DensityUtils

class LKWrapHeightViewPager : ViewPager {

    /**
     * Height from the last onMeasure that found a tagged page; resetHeight copies it into the
     * layout params.
     */
    private var mHeight: Int = 0

    constructor(context: Context) : this(context, null)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only PagerItemSource adapters tag their pages, so any other adapter gets default
        // ViewPager measuring.
        if (adapter !is PagerItemSource) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            WrapLogger.log("adapter is illegal.")
            return
        }
        // For example, current item 2 looks for the child tagged "lkVpView-2", which stays null
        // until the adapter has tagged that page.
        val currentView = findViewWithTag<View?>(WrapLogger.VP_VIEW_TAG + getCurrentItem());
        if (currentView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            WrapLogger.log("current view is null.")
            return;
        }
        WrapLogger.log("$currentItem = ${currentView.tag}")
        // Width follows the pager's spec while height is UNSPECIFIED, so the page reports its full
        // content height.
        currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        mHeight = currentView.measuredHeight
        WrapLogger.log("viewpager height = $mHeight")
        if (mHeight < MIN_HEIGHT) {
            WrapLogger.log("viewpager set min height = $MIN_HEIGHT")
            mHeight = MIN_HEIGHT
        }
        val heightMeasure = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightMeasure)
    }

    private fun resetHeight() {
        var params: ViewGroup.LayoutParams? = layoutParams
        if (params != null) {
            params.height = mHeight
        } else {
            params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight)
        }
        WrapLogger.log("viewpager resetHeight = $mHeight")
        setLayoutParams(params)
    }

    /**
     * Every listener is wrapped, so each registered listener triggers resetHeight when a page is
     * selected.
     */
    override fun addOnPageChangeListener(listener: OnPageChangeListener) {
        WrapLogger.log("addOnPageChangeListener")
        super.addOnPageChangeListener(PageChangeDelegate(listener))
    }

    override fun setOnPageChangeListener(listener: OnPageChangeListener) {
        WrapLogger.log("setOnPageChangeListener")
        super.setOnPageChangeListener(PageChangeDelegate(listener))
    }

    private inner class PageChangeDelegate(private val mListener: OnPageChangeListener?) :
        OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
            if (mListener != null) {
                mListener.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        }

        override fun onPageSelected(position: Int) {
            if (mListener != null) {
                mListener.onPageSelected(position)
            }
            resetHeight()
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (mListener != null) {
                mListener.onPageScrollStateChanged(state)
            }
        }

    }

    companion object {

        private val MIN_HEIGHT = DensityUtils.dip2px(100)
    }

}
