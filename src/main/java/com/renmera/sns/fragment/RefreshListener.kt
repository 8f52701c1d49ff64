package com.renmera.sns.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 *
 * @desc 下拉刷新执行类
 *
 */
class RefreshListener(private val fragment: ExploreSubFragment, private val swl: SwipeRefreshLayout) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // After 500 ms the spinner is hidden and data reloads from page 1.
        swl.postDelayed({
            swl.isRefreshing = false
            fragment.pageIndex = 1
            fragment.loadData()
        }, 500)

    }

}
