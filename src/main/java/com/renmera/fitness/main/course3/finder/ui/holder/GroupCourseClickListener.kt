/*
 * Handles the group-course "all" click by opening the GroupCourse page in the fragment's
 * navigation fragment, and ignores clicks that ClickUtils reports as fast repeats.
 */
package com.renmera.fitness.main.course3.finder.ui.holder

import android.view.View
import com.common.business.utils.ClickUtils
import com.renmera.fitness.main.course3.finder.ui.CourseFinderFragment

class GroupCourseClickListener(private val fragment: CourseFinderFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        invoke(v)
    }

    /**
     * Lets the listener be called directly as a function, with the same repeat-click guard.
     */
    operator fun invoke(v: View?) {
        if (ClickUtils.isFastDoubleClick()) return
        fragment.navigationFragment?.selectFollowFragment("GroupCourse")
    }
}
