package com.renmera.fitness.main.home6

/**
 * What the home tab's widgets ask of the home page.
 */
interface HomePageCallback {
    /** The account-deletion (cancellation) state is queried again. */
    fun queryUnRegister()

    /** The new-user guide is shown once the floors are laid out (isAdd: after the first render). */
    fun dealGuide(isAdd: Boolean)

    fun scrollToTop()

    /** 1 while the list's top item is the feed, else 0. */
    fun getRvStatus(): Int
}
