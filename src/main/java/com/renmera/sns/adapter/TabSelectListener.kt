/*
 * Reports tab clicks on the club detail screen by matching the selected tab's label against three
 * fixed texts, each of which sends its own element name.
 */
package com.renmera.sns.adapter

import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.sns.utils.SnsTrackingUtils

internal class TabSelectListener : XTabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: XTabLayout.Tab?) {

        // A null tab becomes the string "null", which matches no branch, so nothing is sent.
        when {
            "最新" == tab?.text.toString() -> {
                SnsTrackingUtils.elementClick("NewFeed", "ClubDetail")

            }
            "热门" == tab?.text.toString() -> {

                SnsTrackingUtils.elementClick("HotFeed", "ClubDetail")
            }
            "精华" == tab?.text.toString() -> {

                SnsTrackingUtils.elementClick("EssenceFeed", "ClubDetail")
            }

        }

    }

    override fun onTabUnselected(tab: XTabLayout.Tab?) {
    }

    override fun onTabReselected(tab: XTabLayout.Tab?) {
    }
}
