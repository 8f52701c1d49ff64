/*
 * Implements a store picker's bottom confirm bar and its "select all" header, keeping a count of
 * chosen stores. The panel has two modes: all-select, where no single store is marked and the
 * count shows allShopCount, and manual, where the count tracks stores ticked one by one.
 * selectActionListener moves between these modes on each tick. setAllStoreCount, the header icon
 * and the reset button all return the panel to all-select. Confirming in scene "5" closes the
 * activity and posts a ShopFilterBean on the event bus.
 */
package com.renmera.fitness.main.selectstore

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.applog.tracker.Tracker
import com.common.business.utils.CityUtils
import com.lannera.selectshop.bean.SelectShopTabItemBean
import com.renmera.business.utils.HeaderAndFooterWrapper
import com.renmera.commonui.view.CustomTextView
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.group.filter.ShopFilterBean
import com.renmera.privateCoach.bean.StoreInfoNewResult2
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class SelectStoreBottomPanel(activity: Activity, storeSelectModeListener: SelectStoreCallback) : BaseStoreSelectPresenter(activity, storeSelectModeListener) {
    var bottomSelectedShopTxt: CustomTextView? = null
    var layout_bottom: ConstraintLayout? = null
    /**
     * The count is put in with a plain string replace of "%1s", not String.format.
     */
    val btnTextFmt: String = "确认选择%1s家门店"
    var iv_all_select: ImageView? = null
    /**
     * In all-select mode this equals allShopCount; otherwise it is the number of stores ticked one
     * by one.
     */
    var curStoreSelectedCount: Int = 0
    /**
     * Starts true, so the panel opens in all-select mode until a single store is ticked.
     */
    var allSelectState: Boolean = true
    /**
     * Set only in initView; callBeforeShowStoreList shows the bottom bar only while this is true.
     */
    var needShowLayoutBottom: Boolean = false

    override fun initView(container: View) {
        val tvReset = container.findViewById<CustomTextView>(R.id.tv_reset)
        bottomSelectedShopTxt = container.findViewById(R.id.tv_yes)
        layout_bottom = container.findViewById(R.id.layout_bottom)
        val srl = container.findViewById<View>(R.id.srl)
        val marginLayoutParams = srl.layoutParams as ViewGroup.MarginLayoutParams
        // Adds a 56dp bottom margin to the srl view before the bottom bar is made visible.
        marginLayoutParams.bottomMargin = DensityUtils.dip2px(56)
        layout_bottom?.visibility = View.VISIBLE
        needShowLayoutBottom = true
        tvReset?.visibility = View.VISIBLE
        tvReset?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                allSelectState = true
                iv_all_select?.setImageResource(R.mipmap.storedetail_icon_shop_list_select_s)
                // Passing false clears each store's own mark, because all-select mode is shown by
                // the header icon and not by marks on each row.
                shopListAdapter?.allSelectOrNot(false)
                wrapperAdapter?.notifyDataSetChanged()
                curStoreSelectedCount = allShopCount
                bottomSelectedShopTxt?.text = btnTextFmt.replace("%1s", curStoreSelectedCount.toString())
                storeSelectModeListener.resetAction()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        bottomSelectedShopTxt?.visibility = View.VISIBLE
        bottomSelectedShopTxt?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                // With no list data loaded, the click is only tracked and nothing is posted.
                if (shopListAdapter?.mDatas == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // Only scene "5" does anything on confirm; in other scenes the click is just
                // tracked.
                if ("5" == storeSelectModeListener.getScene()) {
                    activity?.finish()
                    val selectIds = ArrayList<String>()
                    // In all-select mode selectIds stays empty, and allShopCount is sent
                    // alongside it.
                    if (!allSelectState) {
                        // Only marked rows are sent, so in manual mode the ids match the ticked
                        // stores.
                        for (storeInfo in shopListAdapter?.mDatas!!) {
                            if (storeInfo.isSelected) {
                                selectIds.add(storeInfo.id)
                            }
                        }
                    }
                    val lbsAreaId = storeSelectModeListener.getSelectedZoneId() ?: ""
                    val cityCode = CityUtils.getCityId()
                    val tabItemData = SelectShopTabItemBean.TabData.TabItem()
                    tabItemData.id = storeSelectModeListener.getSelectedBrandId()
                    tabItemData.name = storeSelectModeListener.getSelectedBrandName()
                    // The selected zone id falls back to "" when it is null; allShopCount is sent
                    // in both modes.
                    EventBusManager.getInstance().post(ShopFilterBean(tabItemData, selectIds, cityCode, lbsAreaId, false, allShopCount))
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

    }

    override fun callBeforeShowStoreList(dataList: List<StoreInfoNewResult2.DataBean>?) {
        super.callBeforeShowStoreList(dataList)
        // The bar hides on a null or empty list, and also when initView has not set
        // needShowLayoutBottom.
        if (dataList != null && dataList.isNotEmpty() && needShowLayoutBottom) {
            layout_bottom?.visibility = View.VISIBLE
        } else {
            layout_bottom?.visibility = View.GONE
        }
    }

    /**
     * A new total resets the panel to all-select, so the button shows the new allShopCount.
     */
    override fun setAllStoreCount(shopStoreAllCount: Int) {
        super.setAllStoreCount(shopStoreAllCount)
        allSelectState = true
        iv_all_select?.setImageResource(R.mipmap.storedetail_icon_shop_list_select_s)
        curStoreSelectedCount = allShopCount
        bottomSelectedShopTxt?.text = btnTextFmt.replace("%1s", curStoreSelectedCount.toString())
    }

    override fun handleAdapter(adapter: AllStoreListAdapter, wrapperAdapter: HeaderAndFooterWrapper) {
        super.handleAdapter(adapter, wrapperAdapter)
        //通过LayoutInflater动态加载布局
        val inflater = LayoutInflater.from(activity)
        // Inflated with no parent, so the header's LayoutParams are set by hand below.
        val headView = inflater.inflate(R.layout.item_fragment_all_store_head, null)
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(50))

        headView.layoutParams = lp
        iv_all_select = headView.findViewById(R.id.iv_all_select)
        iv_all_select?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Tracker.onClick(view)
                // Tapping the icon while already in all-select mode changes nothing.
                if (!allSelectState) {
                    allSelectState = true
                    iv_all_select?.setImageResource(R.mipmap.storedetail_icon_shop_list_select_s)
                    curStoreSelectedCount = allShopCount
                    shopListAdapter?.allSelectOrNot(false)
                    wrapperAdapter.notifyDataSetChanged()
                    bottomSelectedShopTxt?.text = btnTextFmt.replace("%1s", curStoreSelectedCount.toString())
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        // The header may be rebuilt on a later adapter call, so its icon is set from the current
        // mode.
        if (allSelectState) {
            iv_all_select?.setImageResource(R.mipmap.storedetail_icon_shop_list_select_s)
        } else {
            iv_all_select?.setImageResource(R.mipmap.icon_shop_list_select_n)
        }
        wrapperAdapter.addHeaderView(headView)
    }


    override fun selectActionListener(scene: String, storeInfo: StoreInfoNewResult2.DataBean) {
        if (storeInfo.isSelected) {
            // The first tick leaves all-select mode. The count resets to 0 before the increment:
            // with 12 stores in all-select, one tick gives 1, not 13.
            if (allSelectState) {
                allSelectState = false
                iv_all_select?.setImageResource(R.mipmap.icon_shop_list_select_n)
                curStoreSelectedCount = 0
            }
            curStoreSelectedCount += 1
        } else {
            curStoreSelectedCount -= 1
            // Unticking the last store goes back to all-select. From a count of 1, one untick
            // gives 0, so the count becomes allShopCount again.
            if (curStoreSelectedCount == 0) {
                allSelectState = true
                iv_all_select?.setImageResource(R.mipmap.storedetail_icon_shop_list_select_s)
                curStoreSelectedCount = allShopCount
            }
        }
        bottomSelectedShopTxt?.text = btnTextFmt.replace("%1s", curStoreSelectedCount.toString())
    }

}
