package com.renmera.map.track

import com.amap.api.location.AMapLocation
import com.common.business.model.EventData
import com.renmera.sdk.common.event.bus.EventBusManager

/**
 * Tracking events of the location requests (start, result, cached fix), posted on the EventBus as
 * EventData like the app's other tracking events.
 */
object LocationTracker {

    fun locationStart(type: String, timeout: String, once: String) {
        post("location_start", hashMapOf("type" to type, "timeout" to timeout, "once" to once))
    }

    fun locationResultSuccess(location: AMapLocation) {
        post("location_result", fix(location).apply { put("result", "success") })
    }

    fun locationResultError(errorCode: String, errorInfo: String?) {
        post("location_result", hashMapOf("result" to "fail", "error_code" to errorCode, "error_info" to (errorInfo ?: "")))
    }

    fun regeoLocationCache(location: AMapLocation) {
        post("location_regeo_cache", fix(location).apply {
            put("city", location.city ?: "")
            put("ad_code", location.adCode ?: "")
        })
    }

    fun locationCache(location: AMapLocation) {
        post("location_cache", fix(location))
    }

    private fun fix(location: AMapLocation): HashMap<String, String> =
        hashMapOf("lat" to location.latitude.toString(), "lng" to location.longitude.toString())

    private fun post(event: String, params: HashMap<String, String>) {
        EventBusManager.getInstance().post(EventData(event, params))
    }
}
