package com.renmera.personal.feature.purchase.data.bean

/**
 * The user's purchased course rights, one entry a course type (1 coach, 2 group, 3 monthly coach,
 * 4 camp): the "my courses" grid of the personal centre and the tabs of the purchased course page.
 */
data class PurchasedCourseBean(
        var code: Int?,
        var data: CourseRightsData?,
        var msg: String?
) {

    data class CourseRightsData(
            var classRights: List<ClassRight>?,
            // the section title
            var label: String?
    )

    data class ClassRight(
            var name: String?,
            var number: Int?,
            // the tip over the count, e.g. a lesson about to expire
            var pointer: String?,
            var type: Int?,
            var unit: String?
    ) {
        /** The count as shown; a missing count reads 0. */
        val numberStr: String
            get() = (number ?: 0).toString()
    }
}
