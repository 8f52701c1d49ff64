/*
 * Formats the straight-line distance from the device's current location to a stored coordinate.
 * update() stores the coordinate strings and a fallback text. calculateLineDistance() measures
 * with AMapUtils against MapLocator's address and falls back to the stored text on any failure.
 */
package com.renmera.fitness.main.course3.finder.track

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.renmera.map.location.MapLocator
import java.math.BigDecimal

class CourseDistanceUtils {

    var mDefaultDistance: String = "0m"
    var lat: String? = null
    var lng: String? = null

    fun update(lat: String?, lng: String?, distance: String?) {
        this.lat = lat
        this.lng = lng
        // A null distance resets the fallback to "0m".
        this.mDefaultDistance = distance ?: "0m"
    }

    fun calculateLineDistance(): String {
        try {
            if (lat.isNullOrEmpty() || lng.isNullOrEmpty()) return mDefaultDistance
            val address = MapLocator.getInstance().address
            // A coordinate string that is not a number throws here and is caught, so the fallback
            // is returned.
            val metersDouble = AMapUtils.calculateLineDistance(LatLng(lat!!.toDouble(), lng!!.toDouble()), LatLng(address.lat, address.lng)).toDouble()
            // Below 1000 m it shows whole meters (850.4 gives "850m"); otherwise it shows
            // kilometers to two places (1234.5 gives "1.23km").
            return if (metersDouble < 1000) {
                String.format("%sm", BigDecimal(metersDouble).setScale(0, BigDecimal.ROUND_HALF_UP).toString())
            } else {
                String.format("%skm", BigDecimal(metersDouble / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).toString())
            }
        } catch (e: Exception) {
            return mDefaultDistance
        }
    }
}
