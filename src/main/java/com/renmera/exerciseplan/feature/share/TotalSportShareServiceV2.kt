package com.renmera.exerciseplan.feature.share

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.renmera.share.sharepic.ShareSingleWallService
import com.renmera.share.sharepic.view.SingleWallPageBase

/**
 * The total sport share of the sport record page (its second tab): the same page as the older
 * total share, on the total record the tab loaded.
 */
@Route(path = "/sportshare/totalSportShareServiceV2")
class TotalSportShareServiceV2 : ShareSingleWallService {

    override fun init(context: Context?) {
    }

    override fun getShareSingleWall(): SingleWallPageBase = TotalSportSharePicView()
}
