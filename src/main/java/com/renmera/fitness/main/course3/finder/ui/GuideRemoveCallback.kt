/*
 * Runs when the course guide is removed and stores false under key_show_course_guid in the shared
 * preferences.
 */
package com.renmera.fitness.main.course3.finder.ui

import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.LogUtils
import zhy.com.highlight.interfaces.HighLightInterface

object GuideRemoveCallback : HighLightInterface.OnRemoveCallback{
    override fun onRemove() {
        LogUtils.e("course-guid", "引导页 setOnRemoveCallback")
        PreferenceHelper.getInstance().setBoolean("key_show_course_guid", false)
    }
}
