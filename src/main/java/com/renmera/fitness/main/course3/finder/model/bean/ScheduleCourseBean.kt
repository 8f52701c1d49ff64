/*
 * Holds one course's text fields as nullable mutable vars and implements ListItem, so it can be
 * used wherever a ListItem is expected.
 */
package com.renmera.fitness.main.course3.finder.model.bean

import com.renmera.commonui.utils.ListItem

data class ScheduleCourseBean(
        var coachUrl: String?,
        var coachName: String?,
        var courseTitle: String?,
        var courseState: String?,
        var courseTime: String?,
        var courseType: String?,
        var storeName: String?,
        var btnState: String?
) : ListItem  {

}
