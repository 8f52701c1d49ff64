/*
 * Routes to the coach's student-case list page on click, after logging a ShowCaseMore element
 * click for CoachDetailPage. An Exception from UrlRouter shows a toast instead.
 */
package com.renmera.privateCoach.adapter.holder

import android.app.Activity
import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.common.business.router.UrlRouter
import com.renmera.log.LeoLog
import com.renmera.privateCoach.adapter.model.CoachInfoItem
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ShowCaseMoreClickListener(private val activity: Activity, private val data: CoachInfoItem?): View.OnClickListener {

    override fun onClick(p0: View?) {
        Tracker.onClick(p0)
        LeoLog.logElementClick("ShowCaseMore", "CoachDetailPage")
        try {
            val router = UrlRouter(activity)
            router.router(data?.coachInfo?.studentCaseListUrl)
        } catch (e: Exception) {
            ToastUtils.showLong("获取案例失败")
        }
        // This runs whether routing succeeded or an Exception was caught, so failed clicks are
        // still tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(p0);


    }
}
