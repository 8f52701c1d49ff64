/*
 * Holds a nullable lesson, a nullable coach id and a required isLast flag as one course ListItem;
 * data-class equality compares all three.
 */
package com.renmera.privateCoach.adapter.model

import com.renmera.commonui.utils.ListItem
import com.renmera.privateCoach.bean.LessonSimpleBean

data class CoachCourseItem(
    val lessonSimpleBean: LessonSimpleBean?,
    val coachId: String?,
    val isLast: Boolean
) : ListItem {

    override fun toString(): String =
        "CoachDetailCourseItemBean(lessonSimpleBean=$lessonSimpleBean, coachId=$coachId, isLast=$isLast)"
}
