/*
 * Builds the query map for one coach-list page and fetches it through mCoachListAPi. A location
 * selection supplies city, zone, stores and distance, which default to mCityId, -1, an empty list
 * and -1. Without a selection, the default city and mDefaultDistance are used.
 */
package com.renmera.privateCoach.channel.fragment

import com.common.business.utils.CityUtils
import com.renmera.map.manager.LKLocationManager

/**
 * 私教频道 - 请求其他页私教数据
 */
internal suspend fun LemobileCoachChannelFragment.requestMoreCoaches(): Any? {
    val map: HashMap<Any, Any?> = HashMap()
    map["pageIndex"] = pageIndex
    if (mLocationSelectEvent != null) {
        map["cityId"] = mLocationSelectEvent?.cityId ?: mCityId
        map["zoneId"] = mLocationSelectEvent?.zoneId ?: -1
        map["storeIds"] = mLocationSelectEvent?.storeList ?: ArrayList<String>()
        map["distance"] = mLocationSelectEvent?.distance ?: -1
        // With a selection, coordinates are sent whenever a located address exists.
        LKLocationManager.getInstance().address?.let {
            map["lat"] = LKLocationManager.getInstance().address.lat
            map["lng"] = LKLocationManager.getInstance().address.lng
        }
    } else {
        map["cityId"] = mCityId
        map["zoneId"] = -1
        map["storeIds"] = ArrayList<String>()
        map["distance"] = mDefaultDistance
        LKLocationManager.getInstance().address?.let {
            // Without a selection, coordinates are sent only if the located city matches the
            // current city name, ignoring case.
            if (CityUtils.getCityName().equals(it.city, ignoreCase = true)) {
                map["lat"] = LKLocationManager.getInstance().address.lat
                map["lng"] = LKLocationManager.getInstance().address.lng
            }
        }
    }
    map["sortId"] = mSortId
    map["filterMap"] = filterMap
    // mCoachListAPi must be set before this runs, since !! throws otherwise.
    return mCoachListAPi!!.getRemoteData(activity, mCoachListConfigBean, map, true)
}
