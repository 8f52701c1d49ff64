/*
 * Handles a tap on the trial-class button of the pop bar: it logs the click and opens the lesson
 * detail page, passing the coach id as text, the pop's trial goods number and the coach object.
 */
package com.renmera.privateCoach.activity

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.renmera.log.LeoLog
import com.renmera.privateCoach.bean.CoachTrailClassPop
import com.renmera.privateCoach.utils.CoachNavigationUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class TrialClassClickListener(private val trailClassCallback: TrailClassCallback, private val popBean: CoachTrailClassPop.CoachTrailClassPopBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        LeoLog.logElementClick("TrialClass","CoachDetailPage")
        CoachNavigationUtils.goToLessonDetailActivity(trailClassCallback.activity, trailClassCallback.activity.coachId.toString(),
                popBean.trialClassGoodsNo, trailClassCallback.activity.coach)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
