/*
 * Records the pager position each fragment was instantiated for and writes that position into the
 * fragment view's tag once the view is created, so LKWrapHeightViewPager can find the current page
 * with findViewWithTag. instantiateItem fills a weak fragment-to-position map, and the lifecycle
 * callback registered in init reads it when onFragmentViewCreated fires. setPrimaryItem keeps the
 * primary fragment's view for getCurrentView.
 */
package com.renmera.commonui.view.viewpager

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.WeakHashMap

abstract class LKWrapFragmentPagerAdapter @JvmOverloads constructor(
    fm: FragmentManager,
    behavior: Int = FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT
) : FragmentPagerAdapter(fm, behavior), PagerItemSource {

    /**
     * Position passed to the latest instantiateItem, used as the tag when a fragment has no map
     * entry yet.
     */
    private var mCurrentPosition = 0
    private var mCurrentView: View? = null
    /**
     * Weak keys do not keep fragments alive, and a fragment attached again keeps its earlier
     * entry, so its recreated view gets the same tag.
     */
    private val mFragmentPositions = WeakHashMap<Fragment, Int>()

    init {

        // Tags each created fragment view with the position instantiateItem returned it for, so
        // LKWrapHeightViewPager can find the view by tag.
        fm.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(
                fm: FragmentManager,
                f: Fragment,
                v: View,
                savedInstanceState: Bundle?
            ) {
                val position = mFragmentPositions[f] ?: mCurrentPosition
                v.tag = WrapLogger.VP_VIEW_TAG + position
                WrapLogger.log("listener set tag = $position")
            }
        }, false)

    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        if (obj is Fragment) {
            // This is null if the fragment has not created its view yet.
            mCurrentView = obj.view
        }
    }

    override fun getCurrentView(): View? {
        return mCurrentView
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Set before super.instantiateItem so the fallback position is already correct if the view
        // is created while the fragment is being added.
        this.mCurrentPosition = position
        WrapLogger.log("instantiateItem = $position")
        val item = super.instantiateItem(container, position)
        if (item is Fragment) {
            mFragmentPositions[item] = position
        }
        return item
    }

    override fun getItem(container: ViewGroup, position: Int): Any {
        return Any()
    }

}
