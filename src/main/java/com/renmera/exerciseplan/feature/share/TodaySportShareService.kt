/*
 * Registers a ShareSingleWallService under an ARouter path; its init does nothing, and
 * getShareSingleWall returns a new TodaySportShareView each time. The path is also exposed as
 * ROUTER_URL.
 */
package com.renmera.exerciseplan.feature.share

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import com.renmera.share.sharepic.ShareSingleWallService
import com.renmera.share.sharepic.view.SingleWallPageBase

@Route(path = "/sportshare/todaySportShareService")
class TodaySportShareService : ShareSingleWallService {
    override fun init(context: Context?) {

    }

    override fun getShareSingleWall(): SingleWallPageBase? = TodaySportShareView()

    companion object {
        // This must stay equal to the @Route path above so that lookups by this constant reach
        // this service.
        const val ROUTER_URL = "/sportshare/todaySportShareService"
    }
}
