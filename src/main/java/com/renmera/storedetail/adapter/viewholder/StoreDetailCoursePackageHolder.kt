/*
 * Fills one store detail card section: a membership block with a status-driven button, and a
 * horizontal list of store cards. The views are looked up once, when the holder is created from
 * the view inflated by onLayout. onBindViewHolder first sets up the membership block from the
 * show-buy-card and right-person beans. It then sets the list from cardBean.data, and this second
 * step can override the list visibility chosen in the first. buyCardJump picks the button text and
 * click target from the right-person status, and UrlRouter handles navigation in every case.
 */
package com.renmera.storedetail.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.applog.tracker.Tracker
import com.common.business.router.UrlRouter
import com.renmera.business.config.UserWebViewUrl
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.adapter.StoreDetailCardItemAdapter
import com.renmera.storedetail.bean.StoreDetailCardBean
import com.renmera.storedetail.bean.StoreDetailRightPersonDetailBean
import com.renmera.storedetail.bean.StoreDetailShowBuyCardBean
import com.renmera.storedetail.config.StoreDetailConfig
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class StoreDetailCoursePackageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    /**
     * These lookups run in the property initializers, so itemView must be the layout inflated by
     * onLayout or construction fails.
     */
    private var cl_is_vip: ConstraintLayout = itemView.findViewById(R.id.cl_is_vip)
    private var recycler_store_cards: RecyclerView = itemView.findViewById(R.id.recycler_store_cards)
    private var btn_buy_card: TextView = itemView.findViewById(R.id.btn_buy_card)
    private var descTextView: TextView = itemView.findViewById(R.id.store_detail_desc)

    //预售
    private var forwardSellingTxt: TextView = itemView.findViewById(R.id.store_detail_forwardselling_txt)
    private var sellingLin: LinearLayout = itemView.findViewById(R.id.store_detail_sell_lin)
    private var buyRightNow: TextView = itemView.findViewById(R.id.store_detail_buy_rightnow_txt)
    private var nowPrice: TextView = itemView.findViewById(R.id.store_detail_sell_nowprice_txt)
    private var oldPrice: TextView = itemView.findViewById(R.id.store_detail_sell_beforeprice_txt)
    private var recycleviewTitleTxt: TextView = itemView.findViewById(R.id.recycler_store_cards_title_txt)

    /**
     * Created on the first bind and kept for the life of the holder; it is attached to the list
     * only when the list has items.
     */
    var adapter: StoreDetailCardItemAdapter? = null
    private var imgFlag: ImageView = itemView.findViewById(R.id.img_flag)
    var layout_store_course_cards: RoundConstraintLayout = itemView.findViewById(R.id.layout_store_course_cards)



    /**
     * Example: isSupportMember true makes the list visible in the membership step, but an empty
     * data.list hides it again in the list step below.
     */
    fun onBindViewHolder(activity: Activity, cardBean: StoreDetailCardBean) {
        // The layout manager is set only together with the adapter's creation, so a recycled
        // holder keeps its horizontal manager.
        if (this.adapter == null) {
            var manager = LinearLayoutManager(activity);
            manager.orientation = LinearLayoutManager.HORIZONTAL
            adapter = StoreDetailCardItemAdapter(activity)
            recycler_store_cards!!.layoutManager = manager
        }
        // Converted from dp on every bind, so the corner radius follows the screen density.
        this.layout_store_course_cards.setRadius(DensityUtils.dip2px(8))
        val data = cardBean.data
        // With no show-buy-card bean, or one without data, both the card list and the membership
        // block are hidden.
        if (cardBean.storeDetailShowBuyCardBean != null && cardBean.storeDetailShowBuyCardBean.data != null) {
            val showBuyCardData: StoreDetailShowBuyCardBean.ShowBuyCardDataBean? = cardBean.storeDetailShowBuyCardBean.data
            // Only stores that support membership show the membership block; otherwise the list
            // and the block are hidden here.
            if (showBuyCardData!!.isSupportMember) {
                recycler_store_cards!!.visibility = View.VISIBLE
                cl_is_vip.visibility = View.VISIBLE
                // The membership block stays visible only when right-person data exists, because
                // the description and button come from it.
                if (cardBean.rightPersonDetailBean != null && cardBean.rightPersonDetailBean.data != null) {
                    // A brandType of 8 selects the card word image; any other value selects the
                    // other image.
                    if (StoreDetailConfig.brandType == 8) {
                        imgFlag.setImageResource(R.mipmap.storedetail_memcard_word_card)

                    } else {
                        imgFlag.setImageResource(R.mipmap.storedetail_memcard_word_lk)
                    }
                    // Passing false shows the regular button and description and hides every
                    // presell view.
                    showDiffLeadBar(false)
                    if (cardBean.rightPersonDetailBean
                            != null && cardBean.rightPersonDetailBean.data != null) {
                        descTextView.text = cardBean.rightPersonDetailBean.data.timeShowMsg
                        val rightPersonData: StoreDetailRightPersonDetailBean.RightPersonDetailDataBean? = cardBean.rightPersonDetailBean.data
                        // The non-null assertion holds because the enclosing checks already
                        // confirmed data is not null.
                        buyCardJump(activity, rightPersonData!!, btn_buy_card)
                    } else {
                        cl_is_vip.visibility = View.GONE
                    }
                } else {
                    cl_is_vip.visibility = View.GONE
                }
            } else {
                recycler_store_cards!!.visibility = View.GONE
                cl_is_vip.visibility = View.GONE
            }
        } else {
            recycler_store_cards!!.visibility = View.GONE
            cl_is_vip.visibility = View.GONE
        }


        // Logs the whole bean at error level on every bind.
        Log.e("StoreDetailCardDelegate", cardBean.toString())
        // An empty list hides the title as well; a null data or null list takes the last branch
        // with the same result.
        if (data != null && data.list != null && data.list.size == 0) {
            recycler_store_cards.visibility = View.GONE
            recycleviewTitleTxt.visibility = View.GONE
            return
        } else if (data != null && data.list != null) {
            recycleviewTitleTxt.visibility = View.VISIBLE
            recycler_store_cards.visibility = View.VISIBLE
            // The adapter is reattached on each bind before update, so a holder that showed an
            // empty list earlier gets it back.
            recycler_store_cards.adapter = adapter
            adapter!!.update(data.list)
        } else {
            recycler_store_cards.visibility = View.GONE
            recycleviewTitleTxt.visibility = View.GONE
        }
    }

    /**
     * Status 1 and 3 follow actionUrl, 2 opens the card activation deep link, and 4 opens the
     * buy-card web page. Any other status sets neither text nor listener, so a recycled button
     * keeps whatever it had from an earlier bind.
     */
    private fun buyCardJump(activity: Activity, userInfoData: StoreDetailRightPersonDetailBean.RightPersonDetailDataBean, view: TextView) {
        if (1 == userInfoData!!.status) {
            view.text = "" + userInfoData.statusButtonShowMsg
            view.setOnClickListener { clickedView ->
                Tracker.onClick(clickedView)
                jumpBuyCardJump(activity, userInfoData)
                SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
            }
        } else if (2 == userInfoData!!.status) {
            // 未激活
            view.text = "" + userInfoData.statusButtonShowMsg
            view.setOnClickListener { clickedView ->
                Tracker.onClick(clickedView)
                val activateCardUrl: String = "lekefitness://app.renmera.com/myAccount/selfOperateVipCard?isOpen=true&merchantId=%s"
                // The merchant id fills the single %s; for example, a merchantId of 25 ends the
                // link with merchantId=25.
                var url: String = String.format(activateCardUrl, userInfoData.merchantId)
                UrlRouter(activity).router(url)
                SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
            }
        } else if (4 == userInfoData!!.status) {
            // 未购买
            view.text = "" + userInfoData.statusButtonShowMsg
            view.setOnClickListener { clickedView ->
                Tracker.onClick(clickedView)
                // The store id comes from the shared StoreDetailConfig, not from the bean; for
                // example, a storeIdTemp of 12 yields buyCardDetailUrl followed by ?storeId=12.
                UrlRouter(activity).router(UserWebViewUrl.buyCardDetailUrl + "?storeId=" + StoreDetailConfig.storeIdTemp)
                SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
            }
        } else if (3 == userInfoData!!.status) {
            view.text = "" + userInfoData.statusButtonShowMsg
            view.setOnClickListener { clickedView ->
                Tracker.onClick(clickedView)
                jumpBuyCardJump(activity, userInfoData)
                SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
            }
        }
    }

    private fun jumpBuyCardJump(activity: Activity, userInfoData: StoreDetailRightPersonDetailBean.RightPersonDetailDataBean) {
        // When actionUrl is empty the click only reaches the analytics calls and goes nowhere.
        if (!StringUtils.isEmpty(userInfoData!!.actionUrl)) {
            UrlRouter(activity).router("" + userInfoData!!.actionUrl)
        }
    }

    /**
     * 是否展示预售
     */
    private fun showDiffLeadBar(isShowPresell: Boolean) {
        // The two groups are always toggled opposite to each other, so the regular button and the
        // presell price row are never both visible.
        if (isShowPresell) {
            // 展示预售
            btn_buy_card.visibility = View.GONE
            descTextView.visibility = View.GONE

            //预售
            forwardSellingTxt.visibility = View.VISIBLE
            sellingLin.visibility = View.VISIBLE
            buyRightNow.visibility = View.VISIBLE
            nowPrice.visibility = View.VISIBLE
            oldPrice.visibility = View.VISIBLE

        } else {
            // 展示正式价格
            btn_buy_card.visibility = View.VISIBLE
            descTextView.visibility = View.VISIBLE
            //预售
            forwardSellingTxt.visibility = View.GONE
            sellingLin.visibility = View.GONE
            buyRightNow.visibility = View.GONE
            nowPrice.visibility = View.GONE
            oldPrice.visibility = View.GONE
        }
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView adds the item view to the parent itself;
         * parent is passed only for layout params.
         */
        fun onLayout(context: Context, parent: ViewGroup): View {
            return LayoutInflater.from(context)
                    .inflate(R.layout.storedetail_item_store_detail_cards, parent, false)
        }
    }

}
