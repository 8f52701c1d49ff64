package com.renmera.fitness.main.home6.listener

/**
 * The host of the home tab (the main screen) hears whether the home list's top item is the feed
 * (1) or not (0).
 */
interface MainFragmentListener {
    fun mainFragmentRvScrollStatus(status: Int)
}
