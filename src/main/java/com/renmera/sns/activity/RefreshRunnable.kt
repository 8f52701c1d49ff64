/*
 * Resets the record screen to page 1 and reloads it; loadData then clears the list.
 */
package com.renmera.sns.activity

internal class RefreshRunnable(private val listener: RefreshListener) : Runnable {
    override fun run() {
        listener.activity.pageIndex = 1
        listener.activity.loadData()
    }

}
