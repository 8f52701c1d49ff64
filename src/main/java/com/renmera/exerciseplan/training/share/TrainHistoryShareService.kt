/*
 * Registers a share service under an ARouter path: each request for the share wall builds a new
 * TrainingPlanSharePicView, and init does nothing with the context.
 */
package com.renmera.exerciseplan.training.share

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import com.renmera.share.sharepic.ShareSingleWallService
import com.renmera.share.sharepic.view.SingleWallPageBase

@Route(path = "/sportshare/trainHistoryShareService")
class TrainHistoryShareService: ShareSingleWallService {

    companion object {
        const val ROUTER_URL = "/sportshare/trainHistoryShareService"
    }

    override fun init(context: Context?) {

    }

    override fun getShareSingleWall(): SingleWallPageBase {
        return TrainingPlanSharePicView()
    }
}
