package com.renmera.sns.view.goodscard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.common.business.router.UrlRouter
import com.renmera.sns.bean.DocDetailBean

/**
 * A training camp's card: picture, name, its time, distance; a tap opens the camp's link.
 */
object CampGoodsCard {

    @JvmStatic
    fun createView(context: Context, parent: ViewGroup): View = GoodsCardViews.inflate(context, parent)

    @JvmStatic
    fun bindView(camp: DocDetailBean.Camp, parent: ViewGroup) {
        GoodsCardViews.bind(parent, camp.campImg, camp.campName, camp.campTime, camp.formatDistance())
    }

    @JvmStatic
    fun addCommonCardContent(context: Context, camp: DocDetailBean.Camp, container: ViewGroup) {
        createView(context, container)
        bindView(camp, container)
    }

    @JvmStatic
    fun setContainerClickJumpDetailInVideo(context: Context, detailBean: DocDetailBean.Data, camp: DocDetailBean.Camp,
                                           container: ViewGroup, listener: View.OnClickListener?, position: Int) {
        GoodsCardViews.onClick(container, listener) {
            UrlRouter(context).router(camp.campUrl)
        }
    }
}
