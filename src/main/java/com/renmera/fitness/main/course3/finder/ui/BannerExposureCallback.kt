/*
 * Logs an exposure event through FinderLogger each time the pager adds a banner page, using the
 * entry at that position in the list passed in.
 */
package com.renmera.fitness.main.course3.finder.ui

import android.view.View
import com.common.business.bean.common.BannerResult
import com.renmera.commonui.view3.FreshViewPager
import com.renmera.fitness.main.course3.finder.track.FinderLogger

class BannerExposureCallback(val dataBeens: List<*>) :FreshViewPager.PageAddListener{
    override fun onPageAdded(position: Int, view: View?) {
        if (position < dataBeens.size) {
            val item = dataBeens[position] as BannerResult.DataBean
            // Position + 1 makes the logged slot one-based, so the first banner is slot 1.
            FinderLogger.exposureLog(view, "banner", "定投，普投", "课程页banner", item.id, item.bannerActivity, position + 1, item.bannerPhotoUrl)
        }
    }
}
