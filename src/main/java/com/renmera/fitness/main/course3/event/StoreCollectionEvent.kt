package com.renmera.fitness.main.course3.event

/**
 * 门店收藏事件
 */
class StoreCollectionEvent(val isUserStar: Boolean, val storeId: Long)
