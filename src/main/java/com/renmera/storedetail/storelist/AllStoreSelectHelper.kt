/*
 * Drives a store list where the user either keeps every store (the all-select state) or picks
 * stores one by one. It keeps the header toggle icon, the adapter's selection and the
 * confirm-button counter in step. The base class calls initView to wire the reset and confirm
 * buttons, handleAdapter to add the header with the all-select icon, setAllStoreCount when the
 * total is known, and selectActionListener on each store tap. allSelectState and
 * curStoreSelectedCount are shared by all of these: while all-select is on, the counter shows
 * allShopCount; otherwise it counts the stores picked one by one.
 */
package com.renmera.storedetail.storelist

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.applog.tracker.Tracker
import com.renmera.business.utils.HeaderAndFooterWrapper
import com.renmera.commonui.view.CustomTextView
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.storelist.result.StoreListResult as StoreListInfo
import com.renmera.storedetail.storelist.result.StoreListResult
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class AllStoreSelectHelper(activity: Activity, storeSelectModeListener: StoreSelectCallback) : AbstractStoreListView(activity, storeSelectModeListener) {

    var iv_all_select: ImageView? = null
    //toggle state
    var allSelectState = true
    var layout_bottom: ConstraintLayout? = null
    var bottomSelectedShopTxt: CustomTextView? = null
    var curStoreSelectedCount = 0
    var needShowLayoutBottom = false
    /**
     * The %1s placeholder is filled by a literal string replace, not by String.format, everywhere
     * the button text is set.
     */
    val btnTextFmt = "确认选择%1s家门店"

    override fun initView(container: View) {

        val tv_reset = container.findViewById<CustomTextView>(R.id.tv_reset)
        bottomSelectedShopTxt = container.findViewById(R.id.tv_yes)

        layout_bottom = container.findViewById(R.id.layout_bottom)

        val srl = container.findViewById<View>(R.id.srl)

        (srl.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = DensityUtils.dip2px(56)

        layout_bottom?.visibility = View.VISIBLE
        // Set here so that callBeforeShowStoreList later hides the bar only for a null or empty
        // list.
        needShowLayoutBottom = true
        tv_reset?.visibility = View.VISIBLE
        // Reset returns to the all-select state: the header icon, the adapter, the counter and the
        // label are all updated before the callback is told through resetAction.
        tv_reset?.setOnClickListener { view ->
            Tracker.onClick(view)

            allSelectState = true
            iv_all_select?.setImageResource(R.mipmap.storedetail_icon_shop_list_select_s)

            shopListAdapter?.allSelectOrNot(false)
            wrapperAdapter?.notifyDataSetChanged()

            curStoreSelectedCount = allShopCount
            bottomSelectedShopTxt?.text = btnTextFmt.replace("%1s", curStoreSelectedCount.toString())

            storeSelectModeListener.resetAction(1)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        bottomSelectedShopTxt?.visibility = View.VISIBLE
        // only tracks the click
        bottomSelectedShopTxt?.setOnClickListener { view ->
            Tracker.onClick(view)
            if (shopListAdapter?.mDatas == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun callBeforeShowStoreList(list: List<StoreListResult.DataBean>?) {
        super.callBeforeShowStoreList(list)
        if (list == null || list.isEmpty() || !needShowLayoutBottom) {
            layout_bottom?.visibility = View.GONE
        } else {
            layout_bottom?.visibility = View.VISIBLE
        }
    }

    override fun setAllStoreCount(count: Int) {
        super.setAllStoreCount(count)
        allSelectState = true
        iv_all_select?.setImageResource(R.mipmap.storedetail_icon_shop_list_select_s)
        // Re-entering all-select whenever a new total arrives drops any individual picks counted
        // earlier, so the label shows the new total.
        curStoreSelectedCount = allShopCount;
        bottomSelectedShopTxt?.text = btnTextFmt.replace("%1s", curStoreSelectedCount.toString())
    }

    override fun handleAdapter(adapter: AllStoreListAdapter, wrapperAdapter: HeaderAndFooterWrapper) {

        super.handleAdapter(adapter, wrapperAdapter)

        // Inflated with a null parent, so the layout's root params are dropped; a full-width,
        // 50dp-high size is set by hand on the next line.
        val headView = LayoutInflater.from(activity).inflate(R.layout.item_fragment_all_store_head, null)
        headView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(50))
        iv_all_select = headView.findViewById(R.id.iv_all_select)
        iv_all_select?.setOnClickListener { view ->
            Tracker.onClick(view)

            // Acts only when leaving individual-pick mode; tapping the icon while already
            // all-selected just records the click.
            if (!allSelectState) {//state false
                allSelectState = true
                iv_all_select?.setImageResource(R.mipmap.storedetail_icon_shop_list_select_s)

                curStoreSelectedCount = allShopCount
                shopListAdapter?.allSelectOrNot(false)
                wrapperAdapter.notifyDataSetChanged()

                bottomSelectedShopTxt?.text = btnTextFmt.replace("%1s", curStoreSelectedCount.toString())

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // The icon follows the current state, so a header created after a tap or reset has changed
        // allSelectState still shows the matching icon.
        if (allSelectState) {
            iv_all_select?.setImageResource(R.mipmap.storedetail_icon_shop_list_select_s)
        } else {
            iv_all_select?.setImageResource(R.mipmap.icon_shop_list_select_n)
        }

        wrapperAdapter.addHeaderView(headView)

    }

    override fun selectActionListener(scene: String, storeListInfo: StoreListInfo.DataBean) {

        // Trace with allShopCount 12: picking store A in all-select clears the counter and counts
        // 1. Picking B gives 2 and dropping B gives 1. Dropping A reaches 0, which falls back to
        // all-select and shows 12 again.
        if (storeListInfo.isSelected) {

            if (allSelectState) {//全选状态，则变成取消全选状态
                allSelectState = false
                iv_all_select?.setImageResource(R.mipmap.icon_shop_list_select_n)

                curStoreSelectedCount = 0
            }
            curStoreSelectedCount++
        } else {
            curStoreSelectedCount--
            if (curStoreSelectedCount == 0) { //恢复全选状态
                allSelectState = true
                iv_all_select?.setImageResource(R.mipmap.storedetail_icon_shop_list_select_s)
                curStoreSelectedCount = allShopCount
            }
        }
        bottomSelectedShopTxt?.text = btnTextFmt.replace("%1s", curStoreSelectedCount.toString())
    }

}
