package com.renmera.sns.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class RefreshListener(val fragment: MyClubListFragment, val swl: SwipeRefreshLayout) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // The reload waits 500 ms after the pull.
        swl.postDelayed(RefreshRunnable(this), 500)
    }
}
