package com.renmera.commonui.view.viewpager

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

abstract class LKWrapFragmentPagerAdapter @JvmOverloads constructor(
    fm: FragmentManager,
    behavior: Int = FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT
) : FragmentPagerAdapter(fm, behavior), PagerItemSource {

    private var mCurrentPosition = 0
    private var mCurrentView: View? = null

    init {

        // Tags each created fragment view with the position last passed to instantiateItem, so
        // LKWrapHeightViewPager can find the view by tag.
        fm.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(
                fm: FragmentManager,
                f: Fragment,
                v: View,
                savedInstanceState: Bundle?
            ) {
                v.tag = WrapLogger.VP_VIEW_TAG + mCurrentPosition
                WrapLogger.log("listener set tag = $mCurrentPosition")
            }
        }, false)

    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        if (obj is Fragment) {
            // obj.view stays null until the fragment has created its view.
            mCurrentView = obj.view
        }
    }

    override fun getCurrentView(): View? {
        return mCurrentView
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The lifecycle callback reads this value when it tags the fragment's view.
        this.mCurrentPosition = position
        WrapLogger.log("instantiateItem = $position")
        return super.instantiateItem(container, position)
    }

    /**
     * Page fragments come from FragmentPagerAdapter's getItem(position), not from this overload.
     */
    override fun getItem(container: ViewGroup, position: Int): Any {
        return Any()
    }

}
