/*
 * Handles a tap on the guide overlay. While the fragment's highlight is showing and has another
 * step, it advances; otherwise it removes the guide. The two tracker calls around this record the
 * click.
 */
package com.renmera.fitness.main.course3.finder.ui

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.renmera.sdk.common.utils.LogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class GuideNextClickListener(val callback: GuideNextCallback):View.OnClickListener{
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        if( callback.fragment.mHighLight?.isShowing == true
                && callback.fragment.mHighLight?.isNext == true){
            // 还要展示多个引导则收到 next
            LogUtils.e("course-guid", "引导页 setOnNextCallback -> next")
            callback.fragment.mHighLight?.next()
        }else{
            // 引导结束
            LogUtils.e("course-guid", "引导页 setOnNextCallback -> remove")
            // This branch also runs when mHighLight is null, and in that case the ?. call does
            // nothing.
            callback.fragment.mHighLight?.remove()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
