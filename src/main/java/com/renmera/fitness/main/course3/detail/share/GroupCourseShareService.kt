/*
 * Registered with ARouter under the group-course share path, this service gives the share
 * framework a new GroupCourseShareWall page on each getShareSingleWall call; init does nothing.
 */
package com.renmera.fitness.main.course3.detail.share

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import com.renmera.share.sharepic.ShareSingleWallService
import com.renmera.share.sharepic.view.SingleWallPageBase

/**
 * 团课课程分享
 */
@Route(path = "/groupCourse/shareService")
class GroupCourseShareService : ShareSingleWallService {

    companion object {
        const val ROUTER_URL = "/groupCourse/shareService"
    }

    override fun init(context: Context?) {

    }

    override fun getShareSingleWall(): SingleWallPageBase? {
        return GroupCourseShareWall()
    }

}
