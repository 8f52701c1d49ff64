package com.renmera.sns.view.goodscard

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.common.business.router.RouterHelper
import com.renmera.sns.bean.DocDetailBean

/**
 * A store's card: its picture, name, address and distance; a tap opens the store.
 */
object StoreGoodsCard {

    @JvmStatic
    fun createView(context: Context, parent: ViewGroup): View = GoodsCardViews.inflate(context, parent)

    @JvmStatic
    fun bindView(context: Context, store: DocDetailBean.Store, parent: ViewGroup) {
        GoodsCardViews.bind(parent, store.storeImg ?: store.brandIcon, store.storeName, store.address, store.formatDistance())
    }

    @JvmStatic
    fun addCommonCardContent(context: Context, store: DocDetailBean.Store, container: ViewGroup) {
        createView(context, container)
        bindView(context, store, container)
    }

    @JvmStatic
    fun setContainerClickJumpDetailInVideo(context: Context, detailBean: DocDetailBean.Data, store: DocDetailBean.Store,
                                           container: ViewGroup, listener: View.OnClickListener?, position: Int) {
        GoodsCardViews.onClick(container, listener) {
            val bundle = Bundle()
            bundle.putString("storeId", store.storeId)
            RouterHelper.goRouter(context, "/physicalStore/physicalStoreEnter", bundle)
        }
    }
}
