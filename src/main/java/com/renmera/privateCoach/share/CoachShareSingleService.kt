/*
 * Registers an ARouter service at ROUTER_URL whose only job is to supply the single share-wall
 * page; init keeps no state.
 */
package com.renmera.privateCoach.share

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.renmera.share.sharepic.ShareSingleWallService
import com.renmera.share.sharepic.view.SingleWallPageBase

@Route(path = CoachShareSingleService.ROUTER_URL)
class CoachShareSingleService : ShareSingleWallService {
    override fun init(context: Context?) {
    }

    /**
     * Each call builds a new CoachSharePage, and nothing is cached.
     */
    override fun getShareSingleWall(): SingleWallPageBase = CoachSharePage()

    companion object {
        const val ROUTER_URL = "/privateCoach/coachShareSingleService"
    }
}
