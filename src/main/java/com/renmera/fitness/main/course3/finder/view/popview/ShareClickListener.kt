/*
 * Opens the group share screen with the appointment's shareSection when the share button is
 * tapped, ignoring fast double taps. Both the double-tap path and the normal path report the click
 * to the trackers before returning.
 */
package com.renmera.fitness.main.course3.finder.view.popview

import android.app.Activity
import android.view.View
import com.common.business.utils.ClickUtils
import com.renmera.exerciseplan.feature.sporttab.util.SportTabNavigator
import com.renmera.fitness.main.course3.finder.model.bean.MyScheduleBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class ShareClickListener(private var activity: Activity, private val appoint: MyScheduleBean.Appoint) : View.OnClickListener {

    override fun onClick(v: View?) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        if (ClickUtils.isFastDoubleClickV2()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return
        }
        SportTabNavigator.goToGroupShareAct(activity, appoint.shareSection)

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
