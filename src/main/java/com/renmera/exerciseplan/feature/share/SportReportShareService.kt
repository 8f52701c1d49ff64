package com.renmera.exerciseplan.feature.share

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.renmera.share.sharepic.ShareSingleWallService
import com.renmera.share.sharepic.view.SingleWallPageBase

/**
 * The sport calendar's monthly report share (SportTabNavigator.gotoSportReportShare).
 */
@Route(path = "/sportshare/sportReportShareService")
class SportReportShareService : ShareSingleWallService {

    override fun init(context: Context?) {
    }

    override fun getShareSingleWall(): SingleWallPageBase = SportReportSharePicView()
}
