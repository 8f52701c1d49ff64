package com.renmera.privateCoach.adapter.holder

import android.view.View

import com.bytedance.applog.e.a_2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Reports a click to both analytics SDKs and does nothing else.
 */
internal object TrackedClickListener : View.OnClickListener {
  override fun onClick(view: View) {
    a_2.onClick(view)
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }
}
