/*
 * Serializable request for bar-chart data, holding a period type, optional start and end times,
 * and a list of motion types.
 */
package com.renmera.exerciseplan.feature.sportdata.model.api.req

import java.io.Serializable

class BarChartReq : Serializable {
    // day week month year
    var timeType: String? = null

    var startTime: Long? = null
    var endTime: Long? = null

    var motionTypes: MutableList<String> = ArrayList()

}
