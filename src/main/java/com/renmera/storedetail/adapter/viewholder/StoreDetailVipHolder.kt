/*
 * Binds the VIP member card block of a store detail list item from a card response and the store
 * detail response, and handles its two clicks. The companion inflates the layout and the
 * constructor looks up the child views once. onBindViewHolder runs bindDataStep1 first; that step
 * decides whether the item is shown and whether the empty state, the horizontal package list or
 * the short note panel appears. onBindViewHolder then sets the presale tag and the
 * applicable-store text. Both bind methods write the same visibility fields, so the second pass
 * overrides the first, and the click listeners keep the response object passed in at bind time.
 */
package com.renmera.storedetail.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.renmera.business.config.UserWebViewUrl
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.log.LeoLog
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.adapter.StoreDetailVipMemberAdapterItemAdapter
import com.renmera.storedetail.bean.StoreDetailResponse
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.io.Serializable

/**
 * A recycled holder keeps the visibility left by its previous item, so the bind branches set each
 * view to visible or gone explicitly rather than relying on layout defaults.
 */
class StoreDetailVipHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    var mHomefragmentActivityVipmemberName: TextView? = null
    var mHomefragmentActivityVipmemberActivityTxt: CustomTextView? = null
    var mHomefragmentActivityVipmemberSuitforTxt: TextView? = null
    var mHomefragmentActivityVipmemberSuitforImg: ImageView? = null
    var mHomefragmentActivityVipmemberPresellTag: ImageView? = null
    var mHomefragmentActivityVipmemberRv: RecyclerView? = null
    var shortLayout: ConstraintLayout? = null
    var shortDestTxt: TextView? = null
    var shortBtn: TextView? = null
    var emptyLayout: ConstraintLayout? = null
    var tv_empty_text: TextView? = null
    var experenceLayou: ConstraintLayout? = null
    var experenceTxt: TextView? = null
    var layout_container: RoundConstraintLayout? = null
    var rootView: View? = null
    /**
     * Set to true when a response with data is bound and to false when the item is hidden for a
     * missing response or data. The 60108 path returns before writing it, so it keeps the previous
     * bind's value.
     */
    private var hasData = false

    /**
     * Carries everything one bind needs. It is passed whole to the package list adapter and to
     * BuyCardClickListener, which reads storeId from it.
     */
    class InnerDataBean : ListItem {

        /**
         * The empty state depends on two separate fields. The inherited code is compared as the
         * Int 60108 and errorCode as the String "60108". Only errorCode drives the empty layout in
         * bindDataStep1, but either one makes onBindViewHolder stop early.
         */
        class VipMemberResponse : CommonResponse(), Serializable {
            var errorCode: String? = null
            var errorMsg: String? = null

            var page: Any? = null
            var data: DataBean? = null
            var activityData: ActivityDataBean? = null
            var act: String? = null

            class ActivityDataBean : Serializable {
                var activeExpireTime: String? = null
                var activityName: String? = null
                var activityLink: String? = null
                var showIconUrl: String? = null
                var showMsg: String? = null
                var buttonMsg: String? = null
                var receiveStatus: String? = null
                var newShowMsg: String? = null
                var rightActivityType: String? = null
            }

            /**
             * A null data makes bindDataStep1 hide the whole item. A non-null data with a null
             * skuList still shows the item and hands null to the adapter.
             */
            class DataBean : Serializable {
                var merchantInfo: MerchantInfo? = null
                var skuList: List<GoodsSkuResultsBean>? = null
                var identityRange: IdentityRange? = null // 30天可用范围

                var memberAction: MemberAction? = null

                class MemberActionStateDtoBean : Serializable {
                    var endTime: String? = null//服务年卡结束时间
                    var actionMsg: String? = null//"还差18天，即可延长服务年卡"
                    var currentEffectEndTime: String? = null//当前结束时间
                    var actionCode: String? = null//1 openThirtyServiceCard 开启服务年卡
                    var goodsNo: Any? = null
                }

                class MerchantInfo : Serializable {
                    var merchantId: String? = null
                    var merchantName: String? = null
                }

                class IdentityRange : Serializable { // 30天可用范围
                    var cityRange: String? = null //	城市ID，多个城片区ID
                    var cooperationTypes: String? = null //	合作类型
                    var brandTypes: String? = null //	品牌
                    var levelTypes: String? = null //	门店等级
                    var gradeType: String? = null //	大区
                    var storeIds: String? = null
                    var availableStoreCount: Int = 0 //可用门店数量 0：未开通非会员卡 >0：套餐包含的门店数量
                }

                class MemberAction : Serializable {
                    var actionMessage: String? = null
                    var buttonText: String? = null
                    /**
                     * Values 0, 1, 2 and 4 show the package list. Other values show the note panel
                     * only if actionMessage is non-empty. The value 5 makes the note button open
                     * the merchant card route instead of the web page.
                     */
                    var actionCode: Int = 0
                }

                class GoodsSkuResultsBean : Serializable {
                    var skuName: String? = null
                    var skuId: String? = null
                    var describe: String? = null
                    var sellPrice: String? = null
                    var activityPrice: String? = null
                    var actionUrl: String? = null // (门店列表，卡点击跳转链接H5页)
                    var cornerName: String? = null //	角标
                    var type: Int? = 0 // 0=适用其它门店 1=适用本店 	
                }
            }
        }


        var vipMemberResponse: VipMemberResponse? = null
        var storeDetailBean: StoreDetailResponse? = null
        var storeId: String? = null
    }

    fun onBindViewHolder(activity: Activity, data: InnerDataBean) {
        // Read only after bindDataStep1 has run. If it is null, the method returns and leaves
        // everything to bindDataStep1.
        val getMemberCardResBean = data.vipMemberResponse
        val storeDetailBean = data.storeDetailBean
        //有错误码的时候显示empty状态
        bindDataStep1(activity, data)
        // This check reads code and also errorCode, which bindDataStep1 reads. When it returns early, the
        // views keep whatever bindDataStep1 set, and experenceLayou is left as it was.
        if (getMemberCardResBean == null || 60108 == getMemberCardResBean.code || "60108" == getMemberCardResBean.errorCode) {
            return
        }

        //可用门店
        if (storeDetailBean != null && storeDetailBean.data != null && storeDetailBean.data!!.activeStatus != null && storeDetailBean.data!!.activeStatus == 0) {
            // This is the same activeStatus 0 test that makes bindDataStep1 show the package list.
            // Here it adds the presale tag and hides the applicable-store text and arrow that
            // bindDataStep1 had just made visible.
            mHomefragmentActivityVipmemberPresellTag?.visibility = View.VISIBLE
            mHomefragmentActivityVipmemberSuitforTxt?.visibility = View.GONE
            mHomefragmentActivityVipmemberSuitforImg?.visibility = View.GONE
        } else {
            mHomefragmentActivityVipmemberPresellTag?.visibility = View.GONE
            // The store count must be above zero. With a count of 0, or no data or range, the
            // applicable-store text and arrow are hidden.
            if (getMemberCardResBean.data != null && getMemberCardResBean.data!!.identityRange != null && getMemberCardResBean.data!!.identityRange!!.availableStoreCount > 0) {
                val identityRange = getMemberCardResBean.data!!.identityRange
                // The count is placed between two fixed strings, so an availableStoreCount of 12
                // yields 全国12家门店适用.
                mHomefragmentActivityVipmemberSuitforTxt?.text = "全国" + identityRange?.availableStoreCount + "家门店适用"
                // The listener is replaced on every bind that reaches this branch, so a click
                // always uses the current response and range.
                mHomefragmentActivityVipmemberSuitforTxt?.setOnClickListener(MoreStoreClickListener(getMemberCardResBean, identityRange, activity))
                mHomefragmentActivityVipmemberSuitforTxt?.visibility = View.VISIBLE
                mHomefragmentActivityVipmemberSuitforImg?.visibility = View.VISIBLE
            } else {
                mHomefragmentActivityVipmemberSuitforTxt?.visibility = View.GONE
                mHomefragmentActivityVipmemberSuitforImg?.visibility = View.GONE
            }
        }
        // This is the only place the experience layout is hidden. Binds that return early above
        // leave it unchanged.
        experenceLayou?.visibility = View.GONE
    }

    /**
     * Sets item visibility and size, and chooses between three states: the empty layout, the
     * package list, or the note panel. Responses with an errorCode of "60108" take the first
     * branch and return. Responses with data take the second. A null response or null data
     * collapses the item.
     */
    fun bindDataStep1(activity: Activity, data: InnerDataBean) {
        val getMemberCardResBean = data.vipMemberResponse
        val storeDetailBean = data.storeDetailBean
        // 接口正确返回，但是当前门店无会员卡
        if (getMemberCardResBean != null && "60108" == getMemberCardResBean.errorCode) {
            // This branch shows the empty layout and hides the list, note and tags. It restores
            // full-width, wrap-height params in case an earlier failed bind shrank the item to
            // 0x0.
            LogUtils.e("homefragment4", "返回code为 60108 了")
            mHomefragmentActivityVipmemberRv?.visibility = View.GONE
            shortLayout?.visibility = View.GONE
            emptyLayout?.visibility = View.VISIBLE
            // An empty or null errorMsg falls back to the built-in default text.
            if (!TextUtils.isEmpty(getMemberCardResBean.errorMsg)) {
                tv_empty_text?.text = getMemberCardResBean.errorMsg
            } else {
                tv_empty_text?.text = "暂时没有VIP会员卡哦"
            }
            itemView.visibility = View.VISIBLE
            itemView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            mHomefragmentActivityVipmemberSuitforTxt?.visibility = View.GONE
            mHomefragmentActivityVipmemberSuitforImg?.visibility = View.GONE
            mHomefragmentActivityVipmemberPresellTag?.visibility = View.GONE
            // Returning here skips the hasData update, the note button listener and the adapter
            // setup, so those keep whatever the last successful bind set.
            return
        } else if (getMemberCardResBean != null && getMemberCardResBean.data != null) {
            // The applicable-store views are shown here by default. onBindViewHolder later hides
            // them again for presale stores or a store count of zero.
            emptyLayout?.visibility = View.GONE
            mHomefragmentActivityVipmemberSuitforTxt?.visibility = View.VISIBLE
            mHomefragmentActivityVipmemberSuitforImg?.visibility = View.VISIBLE
        }

        if (getMemberCardResBean != null && getMemberCardResBean.data != null) {
            // This undoes the 0x0 params and GONE state that the failure branch below may have
            // applied to this recycled view.
            itemView.visibility = View.VISIBLE
            itemView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // Branches are tested in order, and the first match wins. A presale store
            // (activeStatus 0) shows the list even if memberAction carries a message.
            if (storeDetailBean != null && storeDetailBean.data != null && storeDetailBean.data!!.activeStatus != null && storeDetailBean.data!!.activeStatus == 0) {
                mHomefragmentActivityVipmemberRv?.visibility = View.VISIBLE
                shortLayout?.visibility = View.GONE
            } else if (getMemberCardResBean.data != null
                    && getMemberCardResBean.data!!.memberAction != null
                    && (0 == getMemberCardResBean.data!!.memberAction!!.actionCode || 1 == getMemberCardResBean.data!!.memberAction!!.actionCode || 2 == getMemberCardResBean.data!!.memberAction!!.actionCode || 4 == getMemberCardResBean.data!!.memberAction!!.actionCode)) {
                // Whenever one of these action codes is present, the package list takes priority
                // over any actionMessage.
                mHomefragmentActivityVipmemberRv?.visibility = View.VISIBLE
                shortLayout?.visibility = View.GONE
                //不论什么情况下，只要有套餐显示，就不必显示下边的错误文案
            } else if (getMemberCardResBean.data != null
                    && getMemberCardResBean.data!!.memberAction != null
                    && !TextUtils.isEmpty(getMemberCardResBean.data!!.memberAction!!.actionMessage)) {
                //无论任何情况只要返回了提示文案就显示short,不显示列表
                mHomefragmentActivityVipmemberRv?.visibility = View.GONE
                // The note panel replaces the list. The button text comes unchanged from
                // buttonText, even when that is null.
                shortLayout?.visibility = View.VISIBLE
                shortDestTxt?.text = getMemberCardResBean.data!!.memberAction!!.actionMessage
                shortBtn?.text = getMemberCardResBean.data!!.memberAction!!.buttonText
            } else {
                // With no qualifying action code and no message, both the list and the note panel
                // are hidden, but the item itself stays visible.
                mHomefragmentActivityVipmemberRv?.visibility = View.GONE
                shortLayout?.visibility = View.GONE
            }
            hasData = true
            // The button gets a listener whether or not the note panel is visible.
            shortBtn?.setOnClickListener(BuyCardClickListener(getMemberCardResBean, activity, data))

            if (getMemberCardResBean.data != null) {
                val skuLists = getMemberCardResBean.data?.skuList
                // A new horizontal LinearLayoutManager and a new adapter are created on every
                // bind, so no list state carries over from the previous item.
                mHomefragmentActivityVipmemberRv?.layoutManager = LinearLayoutManager(
                        activity, RecyclerView.HORIZONTAL, false)
                mHomefragmentActivityVipmemberRv?.adapter = StoreDetailVipMemberAdapterItemAdapter(activity, data, skuLists)
            }
        } else {
            // 请求异常的情况。
            if (itemView.visibility == View.VISIBLE) {
                // The item is hidden and shrunk to 0x0 so that it takes no space. This only
                // happens if it is currently visible, so repeated failures leave the earlier
                // params in place.
                itemView.visibility = View.GONE
                itemView.layoutParams = ViewGroup.LayoutParams(0, 0)
            }
            hasData = false
        }
    }

    internal class MoreStoreClickListener(private val vipMemberResponse: InnerDataBean.VipMemberResponse, private val iR: InnerDataBean.VipMemberResponse.DataBean.IdentityRange?, private val activity: Activity) : View.OnClickListener {

        /**
         * Builds the store list and map arguments from the range captured at bind time, logs the
         * click, and opens the route.
         */
        override fun onClick(view: View) {
            Tracker.onClick(view)
            val bundle = Bundle()
            // If data is null, no keys are added and the route still opens with an empty bundle.
            if (vipMemberResponse != null && vipMemberResponse.data != null) {
                //将场景显示为可用范围
                bundle.putString("storeType", "0")
                //城市ID
                bundle.putString("storeCityId", iR?.cityRange)
                bundle.putString("cooperationTypes", iR?.cooperationTypes)
                bundle.putString("brandTypes", iR?.brandTypes)
                bundle.putString("levelTypes", iR?.levelTypes)
                // The range field gradeType is sent under the key gradeTypes.
                bundle.putString("gradeTypes", iR?.gradeType)
                //0：限店 1：指定 2：自定义
                bundle.putString("sceneType", "2")
                bundle.putString("storeIds", iR?.storeIds)
            }
            LeoLog.logElementClick("MoreStoreClick", "StoreDetail")
            // The route is opened through RouterHelper with this bundle, whatever the range
            // contained.
            RouterHelper.goRouter(activity, "/platform/storeListAndMap", bundle)
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


    internal class BuyCardClickListener(private val vipMemberResponse: InnerDataBean.VipMemberResponse, private val activity: Activity, private val data: InnerDataBean) : View.OnClickListener {

        override fun onClick(view: View) {
            Tracker.onClick(view)
            LeoLog.logElementClick("BuyCardClick", "StoreDetail")
            // Only actionCode 5 with merchant info present opens the merchant card scheme. Every
            // other case, including a null data, falls through to the web purchase page.
            if (vipMemberResponse != null && vipMemberResponse.data != null
                    && vipMemberResponse.data!!.memberAction != null
                    && vipMemberResponse.data!!.merchantInfo != null
                    && 5 == vipMemberResponse.data!!.memberAction!!.actionCode) {
                val jumpUrl = "appscheme://app.vendor.example/myAccount/selfOperateVipCard?isOpen=true&merchantId=%s"
                // The merchantId replaces the single %s, so a merchantId of 88 ends the URL with
                // merchantId=88.
                val searchScheme = String.format(jumpUrl, vipMemberResponse.data!!.merchantInfo!!.merchantId)
                val router = UrlRouter(activity)
                router.router(searchScheme)
            } else {
                val router = UrlRouter(activity)
                // The storeId from the bind data is appended, so a storeId of 123 gives
                // buyCardDetailUrl?storeId=123.
                router.router(UserWebViewUrl.buyCardDetailUrl + "?storeId=" + data.storeId)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    companion object {

        /**
         * Inflates with attachToRoot false, so the RecyclerView attaches the returned view itself
         * after the caller passes it to the constructor.
         */
        fun onLayout(context: Context, parent: ViewGroup): View {
            val view = LayoutInflater.from(context).inflate(R.layout.storedetail_detail_vip, parent, false)
            return view
        }
    }


    init {
        // The first six lookups use a non-null cast, so a missing view ID makes construction throw
        // instead of leaving the field null.
        mHomefragmentActivityVipmemberName = rootView.findViewById<View>(R.id.homefragment_activity_vipmember_name) as TextView
        mHomefragmentActivityVipmemberActivityTxt = rootView.findViewById<View>(R.id.homefragment_activity_vipmember_activity_txt) as CustomTextView
        mHomefragmentActivityVipmemberSuitforTxt = rootView.findViewById<View>(R.id.homefragment_activity_vipmember_suitfor_txt) as TextView
        mHomefragmentActivityVipmemberSuitforImg = rootView.findViewById<View>(R.id.homefragment_activity_vipmember_suitfor_img) as ImageView
        mHomefragmentActivityVipmemberPresellTag = rootView.findViewById<View>(R.id.homefragment_activity_vipmember_presell_tag) as ImageView
        mHomefragmentActivityVipmemberRv = rootView.findViewById<View>(R.id.homefragment_activity_vipmember_rv) as RecyclerView
        // These lookups infer their type from the field, so a missing ID leaves the field null,
        // and the safe calls in the bind methods then skip it.
        shortLayout = rootView.findViewById(R.id.homefragment_activity_vipmember_note_layout)
        shortDestTxt = rootView.findViewById(R.id.homefragment_activity_vipmember_note_desc)
        shortBtn = rootView.findViewById(R.id.homefragment_activity_vipmember_note_btn)
        emptyLayout = rootView.findViewById(R.id.homefragment_activity_vipmember_empty_layout)
        tv_empty_text = rootView.findViewById(R.id.homefragment_activity_vipmember_tv_empty_text)
        experenceLayou = rootView.findViewById(R.id.homefragment_activity_vipmember_activity_experence_layout)
        experenceTxt = rootView.findViewById(R.id.homefragment_activity_vipmember_activity_experence_desc)
        layout_container = rootView.findViewById(R.id.layout_container)
        // The 8 dp corner radius is converted to pixels for the current screen density before it
        // is applied to the container.
        layout_container?.setRadius(DensityUtils.dip2px(8))
    }
}
