/*
 * Opens the coach's student-case list page on click by passing the item's studentCaseListUrl to
 * UrlRouter. If routing throws an Exception, a failure toast is shown instead. The click is
 * tracked both before and after the routing attempt.
 */
package com.renmera.privateCoach.adapter.holder

import android.app.Activity
import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.common.business.router.UrlRouter
import com.renmera.privateCoach.adapter.model.CoachInfoItem
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CaseListClickListener(private val activity: Activity, private val data: CoachInfoItem?): View.OnClickListener {

    override fun onClick(p0: View?) {
        Tracker.onClick(p0)
        try {
            val router = UrlRouter(activity)
            router.router(data?.coachInfo?.studentCaseListUrl)
        } catch (e: Exception) {
            ToastUtils.showLong("获取案例失败")

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(p0);


    }
}
