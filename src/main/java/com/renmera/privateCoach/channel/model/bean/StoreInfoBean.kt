package com.renmera.privateCoach.channel.model.bean

/**
 * The store the channel shows coaches of; the search row hands it to the coach search.
 */
open class StoreInfoBean(var storeId: String? = null)
