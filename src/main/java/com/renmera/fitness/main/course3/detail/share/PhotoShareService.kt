/*
 * Registered with ARouter under the photo-share path, this service gives the share framework a new
 * GroupSharePicPage on each getShareSingleWall call; init does nothing.
 */
package com.renmera.fitness.main.course3.detail.share

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.renmera.share.sharepic.ShareSingleWallService
import com.renmera.share.sharepic.view.SingleWallPageBase

/**
 * 团课照片分享
 */
@Route(path = "/groupCourse/photoShareService")
class PhotoShareService : ShareSingleWallService {

    companion object {
        const val ROUTER_URL = "/groupCourse/photoShareService"
    }

    override fun init(context: Context?) {

    }

    override fun getShareSingleWall(): SingleWallPageBase? {
        return GroupSharePicPage()
    }

}
