/*
 * Base for store-list views: holds the activity and a selection callback, stores the list adapter
 * and its header/footer wrapper once handleAdapter runs, and records the total store count.
 * Subclasses must handle select actions and may override the view-setup and pre-display hooks.
 */
package com.renmera.storedetail.storelist

import android.app.Activity
import android.view.View
import com.renmera.business.utils.HeaderAndFooterWrapper
import com.renmera.storedetail.storelist.result.StoreListResult as StoreListInfo
import com.renmera.storedetail.storelist.result.StoreListResult

abstract class AbstractStoreListView(var activity:Activity,val storeSelectModeListener: StoreSelectCallback) {

    /**
     * Null until handleAdapter is called.
     */
    var shopListAdapter:AllStoreListAdapter?=null
    var wrapperAdapter:HeaderAndFooterWrapper? =null
    var allShopCount:Int = 0




    abstract fun selectActionListener( type:String,dataBean: StoreListInfo.DataBean)

    open fun initView(container:View){}

    open fun handleAdapter(adapter:AllStoreListAdapter,wrapperAdapter: HeaderAndFooterWrapper){
        this.shopListAdapter = adapter
        this.wrapperAdapter = wrapperAdapter

    }

    open fun setAllStoreCount(totalCount:Int){
        allShopCount = totalCount
    }

    open fun callBeforeShowStoreList(localList: List<StoreListResult.DataBean>?) {

    }

}
