/*
 * Registers a share service under a router path; each getShareSingleWall call returns a new
 * TotalSportSharePicView page, init does nothing, and ROUTER_URL repeats the route path.
 */
package com.renmera.exerciseplan.feature.share

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import com.renmera.share.sharepic.ShareSingleWallService
import com.renmera.share.sharepic.view.SingleWallPageBase

@Route(path = "/sportshare/totalSportShareService")
class SportShareServiceImpl : ShareSingleWallService {

    companion object {
        const val ROUTER_URL = "/sportshare/totalSportShareService"

    }

    override fun init(context: Context?) {

    }

    override fun getShareSingleWall(): SingleWallPageBase = TotalSportSharePicView()
}
