/*
 * ARouter service registered at the same path held in ROUTER_URL. Each getShareSingleWall call
 * returns a new ShareSingleWallPage, and init does nothing.
 */
package com.renmera.share.sharepic.view

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.renmera.share.sharepic.ShareSingleWallService

@Route(path = "/share/commonShareService")
class ShareSingleWallServiceImpl : ShareSingleWallService {

    companion object ServiceCompanion {
        const val ROUTER_URL = "/share/commonShareService"
    }

    override fun init(context: Context) {

    }

    override fun getShareSingleWall(): SingleWallPageBase {
        return ShareSingleWallPage()
    }
}
