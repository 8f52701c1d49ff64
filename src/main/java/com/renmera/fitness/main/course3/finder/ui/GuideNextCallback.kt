/*
 * When the highlight guide moves to its next step, it sets a GuideNextClickListener on the guide
 * view, so taps advance or close the fragment's guide.
 */
package com.renmera.fitness.main.course3.finder.ui

import android.view.View
import com.renmera.sdk.common.utils.LogUtils
import zhy.com.highlight.interfaces.HighLightInterface
import zhy.com.highlight.view.HightLightView

class GuideNextCallback(val fragment: CourseFinderFragment) :HighLightInterface.OnNextCallback{
    override fun onNext(view: HightLightView?, v: View?, rect: View?) {
        LogUtils.e("course-guid", "引导页 setOnNextCallback")
        view?.setOnClickListener(GuideNextClickListener(this))
    }

}
