/*
 * Response body for a coach's related courses, holding the list of course schedule items.
 */
package com.renmera.fitness.main.course3.detail.bean

import com.renmera.fitness.main.course3.bean.ScheduleFrontResponseV5
import com.renmera.net.model.CommonResponse

data class CoachRelatedCourseBean (
        val data: List<ScheduleFrontResponseV5.Item>
) : CommonResponse()
