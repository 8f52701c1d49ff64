/*
 * Builds the query for the current nearby page and fetches it through mNearbyApi, flagging whether
 * it is the first page.
 */
package com.renmera.privateCoach.channel.fragment

import com.renmera.map.manager.LKLocationManager

/**
 * 加载更多用户附近资料
 */
internal suspend fun LemobileCoachChannelFragment.requestMoreData(): Any? {
    val params = hashMapOf<Any, Any>()
    params["pageIndex"] = recommendPageIndex
    // Coordinates are sent only when the location manager has an address.
    if (LKLocationManager.getInstance().address != null) {
        params["lat"] = LKLocationManager.getInstance().address.lat
        params["lng"] = LKLocationManager.getInstance().address.lng
    }
    // A location selection sets city, stores and distance, falling back to mCityId, an empty list
    // and -1. Without a selection, distance defaults to 3000.
    if (mLocationSelectEvent != null) {
        params["cityId"] = mLocationSelectEvent!!.cityId ?: mCityId
        params["storeIds"] = mLocationSelectEvent!!.storeList ?: arrayListOf<String>()
        params["distance"] = mLocationSelectEvent!!.distance ?: -1
    } else {
        params["cityId"] = mCityId
        params["storeIds"] = arrayListOf<String>()
        params["distance"] = 3000
    }
    return mNearbyApi!!.getRemoteData(
        activity,
        mNearbyConfigBean,
        params,
        recommendPageIndex == 1
    )
}
