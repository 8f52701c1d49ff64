package com.renmera.exerciseplan.kotlin.dailysport.activity

import android.view.View
import com.bytedance.applog.e.a_2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ShareLayoutClickListener : View.OnClickListener {

    /**
     * Only reports the click to analytics. Having a listener keeps panel taps from closing the
     * screen.
     */
    override fun onClick(v: View) {
        a_2.onClick(v)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
