/*
 * Only writes a log line when the highlight guide is shown, and changes no state.
 */
package com.renmera.fitness.main.course3.finder.ui

import com.renmera.sdk.common.utils.LogUtils
import zhy.com.highlight.interfaces.HighLightInterface
import zhy.com.highlight.view.HightLightView

object GuideShowCallback :HighLightInterface.OnShowCallback{
    override fun onShow(view: HightLightView?) {
        LogUtils.e("course-guid", "引导页 setOnShowCallback")
    }
}
