package com.renmera.sns.view.goodscard

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.common.business.router.UrlRouter
import com.renmera.sns.bean.DocDetailBean

/**
 * A market goods' card: picture, name, price and sales; a tap opens the goods' link.
 */
object MarketGoodsCard {

    @JvmStatic
    fun createView(context: Context, parent: ViewGroup): View = GoodsCardViews.inflate(context, parent)

    @JvmStatic
    fun bindView(market: DocDetailBean.Market, parent: ViewGroup) {
        val content = StringBuilder()
        if (!TextUtils.isEmpty(market.price)) {
            content.append("¥").append(market.price)
        }
        if (market.sellNumber > 0) {
            if (content.isNotEmpty()) content.append(" | ")
            content.append("已售").append(market.sellNumber)
        }
        GoodsCardViews.bind(parent, market.marketImg, market.marketName,
                if (content.isEmpty()) market.description else content.toString(), null)
    }

    @JvmStatic
    fun addCommonCardContent(context: Context, market: DocDetailBean.Market, container: ViewGroup) {
        createView(context, container)
        bindView(market, container)
    }

    @JvmStatic
    fun setContainerClickJumpDetailInVideo(context: Context, detailBean: DocDetailBean.Data, market: DocDetailBean.Market,
                                           container: ViewGroup, listener: View.OnClickListener?, position: Int) {
        GoodsCardViews.onClick(container, listener) {
            UrlRouter(context).router(market.marketUrl)
        }
    }
}
