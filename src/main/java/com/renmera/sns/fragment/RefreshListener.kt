/*
 * Handles pull-to-refresh for an ExploreSubFragment or, through the internal constructor, for a
 * MyClubListFragment, and acts 500 ms after the gesture.
 */
package com.renmera.sns.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 *
 * @desc 下拉刷新执行类
 *
 */
class RefreshListener(private val exploreFragment: ExploreSubFragment?, val swl: SwipeRefreshLayout) : SwipeRefreshLayout.OnRefreshListener {

    internal lateinit var fragment: MyClubListFragment

    internal constructor(fragment: MyClubListFragment, swl: SwipeRefreshLayout) : this(null as ExploreSubFragment?, swl) {
        this.fragment = fragment
    }

    override fun onRefresh() {
        if (exploreFragment == null) {
            swl.postDelayed(RefreshRunnable(this), 500)
            return
        }
        // Stops the spinner, resets the explore list to page 1 and reloads it.
        swl.postDelayed({
            swl.isRefreshing = false
            exploreFragment.pageIndex = 1
            exploreFragment.loadData()
        }, 500)

    }

}
