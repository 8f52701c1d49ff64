/*
 * Holds a response's act, code, msg and page, plus a Boolean data flag.
 */
package com.renmera.fitness.main.course3.bean

data class RecommendationInfoSwitcherInfo(
        val act: Int,
        val code: Int,
        val `data`: Boolean,
        val msg: Any,
        val page: Any
)
