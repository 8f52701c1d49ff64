/*
 * Forwards the JSON produced by link-data mounting to the coach logger as a consult track event
 * under a fixed action name.
 */
package com.renmera.privateCoach.activity

import com.renmera.log.linktrace.LKLinkHelper
import com.renmera.privateCoach.utils.CoachLoggerUtil
import org.json.JSONObject

class LinkMountCallback : LKLinkHelper.MountCallback {
    override fun onComplete(dest: JSONObject?) {
        CoachLoggerUtil.logTrack(ACTION_CONSULT_COACH, dest)
    }

    companion object {
        private const val ACTION_CONSULT_COACH = "RcFeedGoodsConsult"
    }
}
