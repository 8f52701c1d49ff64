/*
 * Groups a track ID's segments; each segment has times, distance and query items of map points.
 */
package com.renmera.business.bean

import com.amap.api.maps.model.LatLng

class RunTrackRecord {

    var list: List<TrackRecordItem>? = null
    var trackId: Long? = null

    class TrackRecordItem {
        var list: List<QueryItem>? = null
        var startTime: Long? = null
        var endTime: Long? = null
        var useTime: Long? = null
        var distance: Double? = null
    }

    class QueryItem {
        var points: List<LatLng>? = null
        /**
         * Both flags start false, separately marking point and distance results.
         */
        var isPointSuccess: Boolean = false
        var pointsStartTime: Long? = null
        var distanceStartTime: Long? = null
        var endTime: Long? = null
        var isDistanceSuccess: Boolean = false
    }

}
