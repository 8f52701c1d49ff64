/*
 * Serializable request holding two nullable time ranges: a start/end pair and a separate fill
 * start/end pair.
 */
package com.renmera.exerciseplan.feature.sportdata.model.api.req

import java.io.Serializable

class SportCalendarReq : Serializable {
    var startDateTime: Long? = null
    var endDateTime: Long? = null

    var fillStartDateTime: Long? = null
    var fillEndDateTime: Long? = null

}
