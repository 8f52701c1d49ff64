/*
 * Handles a tap on the consult button of the trial-class pop bar: it logs the click, then opens
 * the pop's consult URL when one is set, or else starts a private chat with the coach's user id.
 */
package com.renmera.privateCoach.activity

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.common.business.router.UrlRouter
import com.renmera.im.utils.IMChatNavigator
import com.renmera.log.LeoLog
import com.renmera.privateCoach.bean.CoachTrailClassPop
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class ConsultClickListener(private val trailClassCallback: TrailClassCallback, private val popBean: CoachTrailClassPop.CoachTrailClassPopBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 添加日志
        Tracker.onClick(v)
        LeoLog.logElementClick("ConnectCoach","CoachDetailPage")
        // A null URL and an empty URL both fall through to the chat branch.
        if (popBean?.consultJumpUrl != null && popBean?.consultJumpUrl!!.isNotEmpty()) {
            UrlRouter(trailClassCallback.activity).router(popBean?.consultJumpUrl)
        } else {
            IMChatNavigator.startPrivateChat(trailClassCallback.activity, trailClassCallback.activity.coach!!.coachInfo.coachUserId)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
