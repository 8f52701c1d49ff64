/*
 * List item pairing an optional course card with an optional course date.
 */
package com.renmera.fitness.main.course3.finder.model.bean

import com.renmera.commonui.utils.ListItem

class CourseCardDateBean : ListItem {
    var mCourseCardBean: CourseCardBean? = null
    var mCourseDateBean: CourseDateBean? = null
}
