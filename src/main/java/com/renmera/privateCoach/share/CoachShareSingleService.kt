package com.renmera.privateCoach.share

import android.content.Context
import com.renmera.share.sharepic.ShareSingleWallService
import com.renmera.share.sharepic.view.SingleWallPageBase

class CoachShareSingleService : ShareSingleWallService {
    override fun init(context: Context?) {
    }

    /**
     * Builds a new CoachSharePage on every call, so callers never share one page instance.
     */
    override fun getShareSingleWall(): SingleWallPageBase = CoachSharePage()

    companion object {
        const val ROUTER_URL = "/privateCoach/coachShareSingleService"
    }
}
