/*
 * Registered with ARouter under the invite-share path, this service gives the share framework a
 * new InviteShareView page on each getShareSingleWall call; init does nothing.
 */
package com.renmera.fitness.main.course3.detail.share

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import com.renmera.share.sharepic.ShareSingleWallService
import com.renmera.share.sharepic.view.SingleWallPageBase

/**
 * 团课邀请分享页数据
 */
@Route(path = "/groupCourse/inviteShareService")
class InviteShareService : ShareSingleWallService {

    companion object {
        const val ROUTER_URL = "/groupCourse/inviteShareService"
    }

    override fun init(context: Context?) {

    }

    override fun getShareSingleWall(): SingleWallPageBase? {
        return InviteShareView()
    }

}
