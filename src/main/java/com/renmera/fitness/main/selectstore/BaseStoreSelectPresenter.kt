/*
 * Base presenter for the store picker. Callers pass in the list adapters through handleAdapter and
 * the total through setAllStoreCount, then call initView and callBeforeShowStoreList. The defaults
 * only store these values or do nothing, so subclasses override only the hooks they need.
 */
package com.renmera.fitness.main.selectstore

import android.app.Activity
import android.view.View
import com.renmera.business.utils.HeaderAndFooterWrapper
import com.renmera.privateCoach.bean.StoreInfoNewResult2

abstract class BaseStoreSelectPresenter(
    var activity: Activity,
    val storeSelectModeListener: SelectStoreCallback
)  {

    var wrapperAdapter: HeaderAndFooterWrapper? = null
    var shopListAdapter: AllStoreListAdapter? = null


    // 处理adapter，保存adapter实例供子类使用
   open fun handleAdapter(adapter: AllStoreListAdapter, wrapperAdapter: HeaderAndFooterWrapper){
        this.shopListAdapter = adapter
        this.wrapperAdapter = wrapperAdapter
    }

    // 处理选择门店的动作
   abstract fun selectActionListener(scene : String, storeInfo : StoreInfoNewResult2.DataBean)

    // 设置一下全部门店数量
   open fun setAllStoreCount(count : Int){
        this.allShopCount = count
    }

    // 初始化View，子类可根据需要操作container中的视图
   open fun initView(container : View){
    }
    /**
     * Holds the last value passed to setAllStoreCount and is 0 until then. Subclasses read it
     * right after calling super.
     */
    var allShopCount = 0


    open fun callBeforeShowStoreList(list : List<StoreInfoNewResult2.DataBean>?){

    }
}
