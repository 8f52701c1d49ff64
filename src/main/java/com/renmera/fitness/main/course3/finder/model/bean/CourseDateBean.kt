/*
 * List item holding a nullable, mutable list of course dates, plus a message string and a code
 * string.
 */
package com.renmera.fitness.main.course3.finder.model.bean

import com.renmera.commonui.utils.ListItem

data class CourseDateBean(val data: MutableList<CourseDate>?,
                          var msg: String?,
                          var code: String?
) : ListItem {

    /**
     * Date entry; unlike its strings, scheduleNum cannot be null.
     */
    data class CourseDate(var idxDateString: String?,
                          var date: String?,
                          var dateString: String?,
                          var scheduleNum: Int)

}
