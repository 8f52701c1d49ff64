/*
 * Handles a tap on the scrolling recommend bar: it opens the pop's consult URL or, if none is set,
 * a private chat with the coach. In half-float mode it also mounts link data for the coach goods.
 */
package com.renmera.privateCoach.activity

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.common.business.router.UrlRouter
import com.renmera.im.utils.IMChatNavigator
import com.renmera.log.linktrace.LKLinkHelper
import com.renmera.privateCoach.bean.CoachTrailClassPop
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

internal class RecommendClickListener(private val trailClassCallback: TrailClassCallback, private val popBean: CoachTrailClassPop.CoachTrailClassPopBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        if (popBean?.consultJumpUrl != null && popBean?.consultJumpUrl!!.isNotEmpty()) {
            UrlRouter(trailClassCallback.activity).router(popBean.consultJumpUrl)
        } else {
            IMChatNavigator.startPrivateChat(trailClassCallback.activity, trailClassCallback.activity.coach!!.coachInfo.coachUserId)
        }
        // Only the half-float model attaches link data; the goods id is the coach id, the
        // linkDataId extra from the launching intent names the link, and LinkMountCallback logs
        // the result.
        if ("model_half_float" == trailClassCallback.activity.model) {
            try {
                val data = JSONObject()
                data.put("goods_id", trailClassCallback.activity.coachId)
                data.put("goods_type", "coach")
                val linkDataId = trailClassCallback.activity.intent?.extras?.getString("linkDataId")
                LKLinkHelper.mountLinkData(linkDataId, data, LinkMountCallback())
            } catch (e: Exception) {
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
