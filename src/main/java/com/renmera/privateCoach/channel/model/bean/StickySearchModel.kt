package com.renmera.privateCoach.channel.model.bean

/**
 * The channel's search row, for the page's store.
 */
class StickySearchModel(storeId: String?) : StoreInfoBean(storeId)
