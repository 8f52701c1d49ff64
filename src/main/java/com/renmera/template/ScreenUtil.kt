package com.renmera.template

/**
 * The template unit for callers that ask for it by name: pixels per unit of a 750-unit-wide
 * design (see [pt]).
 */
object ScreenUtil {
    @JvmStatic
    fun getPt(): Float = pt
}
