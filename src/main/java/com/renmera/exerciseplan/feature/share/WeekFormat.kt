/*
 * Formats a date as its full day-of-week name with SimpleDateFormat pattern EEEE, in the default
 * locale.
 */
package com.renmera.exerciseplan.feature.share

import com.renmera.share.sharepic.view.SingleWallPageBase
import java.text.SimpleDateFormat
import java.util.Date

fun SingleWallPageBase.CompanionHolder.getWeek(date: Date): String {
    var sdf = SimpleDateFormat("EEEE")
    return sdf.format(date)
}
