/*
 * Declares the guide operations for the home screen; the companion's getInstance returns null for
 * every creationType.
 */
package com.renmera.fitness.main.home5

interface HomeGuideController {
    fun queryUnRegister()
    fun scrollToTop()
    fun dealGuide(isAdd: Boolean)
    fun getRvStatus(): Int
    fun isVisible(): Boolean

    companion object {
        fun getInstance(creationType: Int): HomeGuideController? {
            return null
        }
    }
}
