/*
 * Handles taps on the guide overlay. It reports the click to the ByteDance app log tracker, moves
 * to the next highlight while the guide is showing and has another step, and otherwise removes the
 * guide. It then reports the click to Sensors Data.
 */
package com.renmera.fitness.main.home5

import android.view.View
import com.renmera.sdk.common.utils.LogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class GuideNextClickListener(private val callback: GuideNextCallback) : View.OnClickListener {
    override fun onClick(view: View?) {
        com.bytedance.applog.tracker.Tracker.onClick(view)
        // highLight() is called again on each use, so every check reads the supplier's current
        // value; if it returns null, the else branch runs and the remove call is skipped.
        if (callback.highLight()?.isShowing == true && callback.highLight()?.isNext == true) {
            LogUtils.e(callback.fragment!!.TAG, "引导页 setOnNextCallback -> next")
            callback.highLight()?.next()
        } else {
            LogUtils.e(callback.fragment!!.TAG, "引导页 setOnNextCallback -> remove")
            callback.highLight()?.remove()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
