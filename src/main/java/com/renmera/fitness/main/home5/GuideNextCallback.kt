/*
 * When the HighLight guide moves to a step, it attaches a GuideNextClickListener to the overlay
 * view so that a tap advances or closes the guide. The fragment and the highLight supplier are
 * public so that listener can read them.
 */
package com.renmera.fitness.main.home5

import com.renmera.sdk.common.utils.LogUtils
import zhy.com.highlight.HighLight
import zhy.com.highlight.interfaces.HighLightInterface
import zhy.com.highlight.view.HightLightView
import android.view.View

class GuideNextCallback(
    /**
     * 框架的Fragment
     */
    val fragment: HomePageFragment?,
    /**
     * 返回当前的遮罩处理类
     */
    val highLight: () -> HighLight?)
    : HighLightInterface.OnNextCallback {

    override fun onNext(highLightView: HightLightView?, prev: View?, next: View?) {
        LogUtils.e(fragment!!.TAG, "引导页 setOnNextCallback")
        highLightView?.setOnClickListener(GuideNextClickListener(this@GuideNextCallback))
    }
}
