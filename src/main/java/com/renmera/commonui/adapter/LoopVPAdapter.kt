/*
 * Makes a ViewPager scroll endlessly by padding the data with a copy of the last item in front and
 * a copy of the first item at the end. When scrolling settles on either copy, it jumps without
 * animation to the matching real item. The constructor builds one view per padded entry, attaches
 * itself as adapter and page listener, and opens on position 1. The listener always receives an
 * index into the unpadded list.
 */
package com.renmera.commonui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * description ：ViewPager循环滑动适配
 */
abstract class LoopVPAdapter<T>(
    context: Context,
    list: ArrayList<T>?,
    viewPager: ViewPager,
    var onPageChangeListener: PageSelectedListener?
) : PagerAdapter(), ViewPager.OnPageChangeListener {

    protected var mDatas: ArrayList<T> = ArrayList()
    protected var mContext: Context = context
    protected var views: ArrayList<View> = ArrayList()
    protected var mViewPager: ViewPager
    private var currentPosition = 0

    init {
        if (list != null) {
            mDatas.addAll(list)
        }
        // Example: [A, B, C] becomes [C, A, B, C, A]; an empty or single-item list is left
        // unpadded.
        if (mDatas.size > 1) {
            mDatas.add(0, mDatas[mDatas.size - 1])
            mDatas.add(mDatas[1])
        }
        for (t in mDatas) {
            // Views are created once here, so getCount, instantiateItem and destroyItem index this
            // list directly by pager position.
            views.add(getItemView(t))
        }
        mViewPager = viewPager
        viewPager.adapter = this
        viewPager.addOnPageChangeListener(this)
        viewPager.setCurrentItem(1, true)
    }

    protected abstract fun getItemView(data: T) : View

    override fun getCount(): Int {
        return views.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(views[position])
    }

    override fun isViewFromObject(view: View, key: Any): Boolean {
        return view === key
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        currentPosition = position
    }

    override fun onPageScrollStateChanged(state: Int) {
        when(state) {
            ViewPager.SCROLL_STATE_IDLE -> {
                // With zero or one item there is no padding, so index 0 is always reported.
                if (mDatas.size <= 1) {
                    onPageChangeListener?.onPageSelected(0)
                    return
                }
                // Real positions 1..n map to indices 0..n-1. With five views, settling on 0 jumps
                // to 3 and reports 2, and settling on 4 jumps to 1 and reports 0.
                var index = currentPosition - 1
                when(currentPosition) {
                    0 -> {
                        mViewPager.setCurrentItem(views.size - 2, false)
                        index = views.size - 2 - 1
                    }
                    views.size - 1 -> {
                        mViewPager.setCurrentItem(1, false)
                        index = 0
                    }
                }
                onPageChangeListener?.onPageSelected(index)
            }
        }
    }

    interface PageSelectedListener {
        fun onPageSelected(position: Int)
    }
}
