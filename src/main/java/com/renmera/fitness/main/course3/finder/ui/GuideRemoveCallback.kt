package com.renmera.fitness.main.course3.finder.ui

import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.LogUtils
import zhy.com.highlight.b_2

object GuideRemoveCallback : b_2.d{
    override fun onRemove() {
        LogUtils.e("course-guid", "引导页 setOnRemoveCallback")
        // Cleared on every removal of the guide, so later reads of this key see false.
        PreferenceHelper.getInstance().setBoolean("key_show_course_guid", false)
    }
}
