/*
 * Contract that LKWrapHeightViewPager checks its adapter against before measuring pages by tag.
 */
package com.renmera.commonui.view.viewpager

import android.view.View
import android.view.ViewGroup

interface PagerItemSource {

    fun getItem(container: ViewGroup, position: Int): Any

    fun getCurrentView(): View?
}
