package com.renmera.fitness.main.course3.finder.ui

import com.renmera.sdk.common.utils.LogUtils
import zhy.com.highlight.b_2
import zhy.com.highlight.view.HightLightView

/**
 * Only logs when the highlight guide appears and has no other effect.
 */
object GuideShowCallback :b_2.e{
    override fun onShow(view: HightLightView?) {
        LogUtils.e("course-guid", "引导页 setOnShowCallback")
    }
}
