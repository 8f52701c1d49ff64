/*
 * Carries one page of lesson entries, with status codes and paging details.
 */
package com.renmera.privateCoach.bean

data class MyLessonListResponse(
    val act: Int,
    val code: Int,
    val `data`: List<LessonData>,
    val msg: Any,
    val page: Page
)
