/*
 * Only selection is handled: unselect and reselect do nothing, and nothing happens unless the
 * activity is StoreDetailMainActivity2.
 */
package com.renmera.storedetail.adapter.viewholder

import android.app.Activity
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.storedetail.activity.StoreDetailMainActivity2
import com.renmera.storedetail.bean.StoreDetailBean2

/**
 * 菜单 tab 选中时，滚动到对应菜单的模块
 */
class ScrollToMenuTabListener(private val activity: Activity) : XTabLayout.TabSelectedListener {

    override fun onTabSelected(tab: XTabLayout.Tab?) {
        // The tab's tag must be a MenuDto with a non-null id; otherwise the cast or !! throws.
        val menu = tab?.tag as StoreDetailBean2.MenuDto
        if (activity is StoreDetailMainActivity2) {
            activity.scrollToModelByMenuId(0,menu.id!!)
        }
    }

    override fun onTabUnselected(tab: XTabLayout.Tab?) {
    }

    override fun onTabReselected(tab: XTabLayout.Tab?) {
    }
}
