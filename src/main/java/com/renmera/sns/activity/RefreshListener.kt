/*
 * Handles pull-to-refresh for FoodClockRecordActivity by posting RefreshRunnable on the swipe
 * layout after 500 ms.
 */
package com.renmera.sns.activity

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renmera.circle.R

internal class RefreshListener(val activity: FoodClockRecordActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.findViewById<SwipeRefreshLayout>(R.id.sw_layout).postDelayed(RefreshRunnable(this), 500L)
    }

}
