package com.renmera.fitness.main.course3.finder.ui

import android.view.View
import com.renmera.sdk.common.utils.LogUtils
import zhy.com.highlight.b_2
import zhy.com.highlight.view.HightLightView

class GuideNextCallback(val fragment: CourseFinderFragment) :b_2.c{
    override fun onNext(view: HightLightView?, v: View?, rect: View?) {
        LogUtils.e("course-guid", "引导页 setOnNextCallback")
        // Every step sets this listener on the highlight view again, replacing the previous one.
        view?.setOnClickListener(GuideNextClickListener(this))
    }

}
