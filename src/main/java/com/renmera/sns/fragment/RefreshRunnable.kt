/*
 * Ends a pull-to-refresh by hiding the spinner, resetting to page 1 and reloading.
 */
package com.renmera.sns.fragment

internal class RefreshRunnable(private val listener: RefreshListener) : Runnable {
    override fun run() {
        val swl = listener.swl
        swl.isRefreshing = false
        listener.fragment.pageIndex = 1
        listener.fragment.loadData()
    }
}
