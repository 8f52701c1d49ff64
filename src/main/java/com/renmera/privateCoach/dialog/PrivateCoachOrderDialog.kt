/*
 * Lets the user pick a store and a training expectation from a grid, then places either a paid
 * experience order (tabId 0) or a free order (tabId 1). initData must be called before the dialog
 * is first shown, because onCreate runs initView once and initView reads tabId and dataBean only
 * then. The store pick-up starts with a tap that opens the store list route. The chosen store
 * comes back later as an EventBus StoreItem, which fills the store fields through setStoreInfo.
 * The dialog registers with EventBus in onCreate and unregisters on detach. mScene only decides
 * which tracking events are logged.
 */
package com.renmera.privateCoach.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.common.business.dialog.CommonDialog
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.common.business.utils.CityUtils
import com.common.business.utm.UtmTracker
import com.lannera.selectshop.model.StoreItem
import com.renmera.business.utils.ActualPriceUtils
import com.renmera.commonui.view.CustomGridView
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.StringTextAdapter
import com.renmera.privateCoach.base.BaseDialog
import com.common.business.bean.BooleanBean
import com.renmera.privateCoach.bean.CoachListTrailClassPopupBean
import com.renmera.privateCoach.bean.PlaceOrderSucessBean
import com.renmera.privateCoach.model.api.CoachApi
import com.renmera.privateCoach.utils.CoachLoggerUtil
import com.renmera.privateCoach.utils.CoachNavigationUtils
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.HashMap

class PrivateCoachOrderDialog(context: Context, scene: Int) : BaseDialog(context, R.style.Coach_corner_dialog_style) {

    /**
     * 0 selects the paid experience order and 1 the free order; other values place no order on
     * tap.
     */
    private var tabId = 0
    private var mContext: Context? = null
    private var isFirstShow = true
    private var activity: Activity? = null
    private var dataBean: CoachListTrailClassPopupBean.DataItem? = null
    /**
     * An empty name means no store has been chosen yet, and the action button then refuses to
     * place an order.
     */
    private var storeName = ""
    private var distanceText = ""
    var adapter: StringTextAdapter? = null
    /**
     * Sent as storeAreaId with either order; it is replaced only through setStoreInfo.
     */
    private var storeAreaId: String = "0"
    /**
     * countyId, brands and collection are copied from the last StoreItem event and passed back to
     * the store list route when it is opened again.
     */
    var countyId: String? = ""
    private var collection: String? = ""
    private var brands: String? = ""
    private var mScene: Int = 0;

    init {
        mScene = scene;
        this.mContext = context
        activity = context as Activity
    }

    override fun show() {
        super.show()
        if (isFirstShow) {
            isFirstShow = false

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coach_list_dialog_class_order)
        initView()
        initListener()
        setCanceledOnTouchOutside(true)
        EventBusManager.getInstance().register(this)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            this@PrivateCoachOrderDialog.dismiss()
        }
        findViewById<RoundLinearLayout>(R.id.ll_store_area).setOnClickListener {
            // Only the private-coach scene logs this click; the find-course scene logs nothing
            // here.
            if (mScene == SCENE_PRIVATE_COACH) {
                ThirdLog.logTrack("PtListExpSelectStoreClick")
            }
            var bundle = Bundle()
            bundle.putString("zone_str", countyId)
            bundle.putString("brand_str", brands)
            bundle.putString("collection_str", collection)
            bundle.putString("origin_type", "2")
            bundle.putString("sceneType", "4")
            bundle.putString("toolbar_title", "选择门店")
            // The empty-string prefix turns the city id into the String the bundle expects.
            bundle.putString("storeCityId", "" + CityUtils.getCityId())
            RouterHelper.goRouter(mContext, "/platform/storeListAndMap", bundle)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Balances the register call in onCreate so the bus stops delivering events to a detached
        // dialog.
        EventBusManager.getInstance().unregister(this)
    }

    private fun initView() {
        DialogWindowUtils.setWindow(window, this, activity)
        findViewById<com.renmera.commonui.view.RoundConstraintLayout>(R.id.layout_container).setRadius(
            DensityUtils.dip2px(8)
        )
        findViewById<com.renmera.commonui.view.RoundLinearLayout>(R.id.ll_store_area).setRadius(
            DensityUtils.dip2px(8)
        )
        findViewById<com.renmera.commonui.view.RoundLinearLayout>(R.id.tv_do_action)
            .setRadius(DensityUtils.dip2px(24))

        // On the JVM mutableListOf is backed by java.util.ArrayList, so this cast succeeds. The
        // list order must match the grid, since the selected index is read back into it.
        val stringList = mutableListOf<String>() as ArrayList<String>
        stringList.add(("暂时没有"))
        stringList.add(("减脂塑形"))
        stringList.add(("增肌"))
        stringList.add(("保持健康"))
        stringList.add(("产后修复"))
        stringList.add(("搏击格斗"))
        adapter = StringTextAdapter(activity, stringList)
        findViewById<CustomGridView>(R.id.gv_text).adapter = adapter
        findViewById<View>(R.id.tv_do_action)
            .setOnClickListener {
                // In the find-course scene the click is logged before the store check, so it is
                // logged even when no order is placed.
                if (mScene == SCENE_FIND_COURSE) {
                    logClick()
                }
                if (storeName.length == 0) {
                    ToastUtils.showLong("请选择门店")
                } else {
                    // If the adapter is null, index 0 is used and the first option is sent.
                    var selectString = stringList[adapter?.getSelectIndex() ?: 0]
                    if (tabId == 0) {
                        createExperienceOrder(selectString)
                    } else if (tabId == 1) {
                        createZeroOrder(selectString)
                    }
                }
            }
        // This branch runs once, at creation, so calling initData afterwards does not change these
        // texts.
        if (tabId == 0) {
            findViewById<TextView>(R.id.tv_text2).visibility = View.VISIBLE
            dataBean?.let {
                findViewById<TextView>(R.id.tv_text1).text = it.detailButtonText
                findViewById<TextView>(R.id.tv_text2).text = "原价 ￥${ActualPriceUtils.getActualPrice(it.originalPrice)}"
            }

            var originText = findViewById<TextView>(R.id.tv_text2).text
            var ssb = SpannableString(originText)
            // Strikes through everything after the 4-character prefix "原价 ￥": for "原价 ￥99", which
            // is 7 characters long, the span covers indices 4 to 7, the price only.
            ssb.setSpan(StrikethroughSpan(), 4, originText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            findViewById<TextView>(R.id.tv_text2).text = ssb
        } else {
            findViewById<TextView>(R.id.tv_text1).text = dataBean?.detailButtonText
            findViewById<TextView>(R.id.tv_text2).visibility = View.GONE
        }

    }

    private fun logClick() {
        if (tabId == 0) {
            CoachLoggerUtil.logTrack("CoursePtExpToPayClick")
        } else if (tabId == 1) {
            CoachLoggerUtil.logTrack("CoursePtExpReceiveClick")
        }
    }

    fun createExperienceOrder(selectString: String) {
        val cityId = CityUtils.getCityId()
        val params = HashMap<String, Any>()
        params["goodsNo"] = "011"
        params["sourceType"] = "59"
        params["cityId"] = cityId
        params["price"] = 0
        params["storeAreaId"] = storeAreaId
        params["expectLess"] = selectString
        // Only onSuccess is handled here. It clears the UTM tracker, closes this dialog, and then
        // either opens successUrl directly when orderStatus is 3 or sends orderNo and fqKey to the
        // payment channel.
        CoachApi.createOrderJsonRpc(params, object : ApiCallback<PlaceOrderSucessBean>() {
            override fun onSuccess(response: PlaceOrderSucessBean) {
                UtmTracker.getInstance().clear()
                dismiss()
                if (mScene == SCENE_PRIVATE_COACH) {
                    ThirdLog.logTrack("PtListExpToPayClick")
                }
                response.let {
                    val orderStatus = it.getData().orderStatus
                    val orderNo = it.getData().orderNo
                    val fqKey = it.getData().fqKey
                    val successUrl = it.getData().successUrl
                    if (3 == orderStatus) {
                        UrlRouter(mContext).router(successUrl)
                    } else {
                        CoachNavigationUtils.goToPayChannel(mContext, orderNo, fqKey, 2)
                    }
                }
            }
        })
    }

    fun createZeroOrder(selectString: String) {
        val cityId = CityUtils.getCityId()
        val params = HashMap<String, Any>()
        params["goodsNo"] = "011"
        params["sourceType"] = "58"
        params["cityId"] = cityId
        // The free order is sent with an empty coachId, unlike the experience order, which sends a
        // price of 0 instead.
        params["coachId"] = ""
        params["storeAreaId"] = storeAreaId
        params["expectLess"] = selectString
        CoachApi.createZeroOrder(params, object : ApiCallback<BooleanBean>() {
            override fun onSuccess(response: BooleanBean) {
                dismiss()
                if (mScene == SCENE_PRIVATE_COACH) {
                    ThirdLog.logTrack("PtListExpReceiveClick")
                }
                // A true isData shows the success dialog; false shows the failure dialog, each
                // with a single confirm button.
                if (response.isData) {
                    showSuccessDialog()
                } else {
                    showFailDialog()
                }
            }
        })

    }

    private fun showSuccessDialog() {
        // The dialog is shown before it is filled, so its views exist when the title and content
        // are set.
        var dialog = CommonDialog(context, 0)
        dialog.show()
        if (dialog.getTv_title() != null) {
            dialog.setTitle("选择成功")
        } else {
            dialog.setTitle("")
        }
        dialog.setContent("24小时内会有教练联系您并确定上课时间，期待为您服务！")
        dialog.showCancelButton(false)
        dialog.setConfirmText("确定")
    }

    private fun showFailDialog() {
        var dialog = CommonDialog(context, 0)
        dialog.show()
        if (dialog.getTv_title() != null) {
            dialog.setTitle("选择失败")
        } else {
            dialog.setTitle("")
        }
        dialog.setContent("获取指导课失败，请稍后重试！")
        dialog.showCancelButton(false)
        dialog.setConfirmText("确定")
    }

    /**
     * Only stores the values; it must come before the first show, because initView reads them once
     * during onCreate.
     */
    fun initData(dataBean: CoachListTrailClassPopupBean.DataItem, tabId: Int) {
        this.tabId = tabId
        this.dataBean = dataBean
    }


    /**
     * This uses findViewById, so it is only valid after onCreate has set the layout. A null
     * distance is stored and shown as "-".
     */
    fun setStoreInfo(storeName: String, distanceText: String?, storeAreaId: String) {
        this.storeName = storeName
        this.distanceText = distanceText ?: "-"

        this.storeAreaId = storeAreaId
        // For an empty name, placeholder texts are shown and storeName stays empty, so the order
        // button keeps refusing; storeAreaId is still overwritten.
        if (storeName.length == 0) {
            findViewById<TextView>(R.id.tv_coach_store_name).text = "请选择门店"
            findViewById<TextView>(R.id.tv_distance).text = "-m"
        } else {
            findViewById<TextView>(R.id.tv_coach_store_name).text = storeName
            findViewById<TextView>(R.id.tv_distance).text = distanceText ?: "-"
        }
    }


    @Subscribe
    fun onEvent(event: Any?) {
        when (event) {
            is StoreItem -> {
                var bean: StoreItem = event
                bean.also {
                    countyId = it.zoneids.id
                }
                bean.also {
                    brands = it.brands.id
                }

                bean.also {
                    collection = it.collections.id
                }
                // countyId, brands and collection have already been overwritten even
                // when the store is rejected here. An empty storeid or "0" is treated as invalid;
                // setStoreInfo sets storeAreaId only for a valid one.
                if (!TextUtils.isEmpty(bean.storeid) && bean.storeid != "0") {
                    setStoreInfo(bean.storename, bean.distanceText, bean.storeid)
                } else {
                    ToastUtils.showLong("无效门店，请重试")
                }
            };
        }
    }


    companion object {
        /**
         * Scene 0 logs its events through ThirdLog after the store click and after a successful
         * order; scene 1 logs only the action-button click, through CoachLoggerUtil.
         */
        const val SCENE_PRIVATE_COACH = 0;// 入口场景私教首页
        const val SCENE_FIND_COURSE = 1;// 入口场景找课
    }





}
