/*
 * Registers a ShareWallService under an ARouter path; its init does nothing, and getShareWall
 * returns a new TodayMovementSharePage on every call.
 */
package com.renmera.exerciseplan.feature.share

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import com.renmera.share.sharepic.ShareWallService
import com.renmera.share.sharepic.view.BitmapSharePageBase

@Route(path = "/sportshare/todayMovementShareService")
class DefaultShareWallService : ShareWallService {
    override fun init(context: Context?) {

    }

    override fun getShareWall(): BitmapSharePageBase? = TodayMovementSharePage()
}
