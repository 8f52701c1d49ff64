/*
 * Base adapter for View pages. instantiateItem takes the page from the subclass's getItem and tags
 * a View with VP_VIEW_TAG plus its position, the tag LKWrapHeightViewPager looks up while
 * measuring. setPrimaryItem keeps the primary page for getCurrentView.
 */
package com.renmera.commonui.view.viewpager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

abstract class LKWrapPagerAdapter : PagerAdapter(), PagerItemSource {

    private var mCurrentView: View? = null

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        // Non-View primary items leave no current view.
        mCurrentView = obj as? View
    }

    override fun getCurrentView(): View? {
        return mCurrentView
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = getItem(container, position)
        if (item is View) {
            WrapLogger.log("set tag = $position")
            item.tag = WrapLogger.VP_VIEW_TAG + position
        }
        return item
    }

}
