package com.renmera.privateCoach.adapter.model

/**
 * A member's course rights with a coach, as the FM rights dialog lists them to pick one.
 */
class CourseRightItems {

    /**
     * One right: its name, type (2 counts lessons, remain of them left), and whether it is picked.
     */
    data class CourseRight(val name: String?,
                           val type: Int?,
                           val remain: Int?,
                           var isSelected: Boolean = false)
}
