/*
 * Defines the integer view-type constants 0, 1 and 2 for the top, calendar and spacing views.
 */
package com.renmera.exerciseplan.feature.sporttab.constants

class SporttabViewType {

    companion object {

        const val TOP =0 //上面的view

        const val CALENDAR = 1 //日历view

        const val SPACE = 2 //间隔view
    }
}
