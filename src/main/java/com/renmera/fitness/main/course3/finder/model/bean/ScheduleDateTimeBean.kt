/*
 * Mutable ListItem that pairs a nullable day string with a nullable date string.
 */
package com.renmera.fitness.main.course3.finder.model.bean

import com.renmera.commonui.utils.ListItem

data class ScheduleDateTimeBean(
        var day: String?,
        var date: String?
) : ListItem  {

}
