/*
 * Shows a store announcement dialog with buttons to phone or message the store manager. The caller
 * builds it with an Activity, calls show() so onCreate inflates the layout and wires the
 * listeners, then passes store data to setData, which fills the title and text and logs a tracking
 * event. The phone button opens the dialer. The WeChat button first asks the server whether the
 * store uses a WeChat mini program; WeChatCallback then either opens that mini program or copies
 * the manager's WeChat id. Each button click also reports store id, brand, status and name to
 * ThirdLog.
 */
package com.renmera.storedetail.dialog

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.Toast
import com.bytedance.applog.tracker.Tracker
import com.common.business.api.RpcApiInfo
import com.common.business.utils.ToastUtils as AppInstallUtils
import com.common.business.utils.WechatUtils
import com.google.gson.Gson
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiInfo
import com.renmera.net.factory.ApiFactory
import com.renmera.net.model.CommonRequest
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.bean.StoreDetailBean2
import com.renmera.storedetail.bean.StoreDetailResponse
import com.renmera.storedetail.bean.StoreWeChatInfo
import com.renmera.storedetail.util.UrlEncoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.storedetail_detail_dialog_store_notice_info.*
import org.json.JSONObject

/**
 * Description : 营业公告弹窗
 */
class StoreNoticeDialog : Dialog {
    private lateinit var mContext: Context
    /**
     * Filled by setData and read with !! by both button handlers, so setData must run before any
     * button is tapped.
     */
    private var storeDetail: StoreDetailBean2.Data? = null
    private var activity: Activity? = null
    private var isFirstShow = true // 判断是不是第一次显示

    /**
     * The context must be an Activity; the cast throws ClassCastException otherwise.
     */
    constructor(context: Context) : super(context, R.style.commonui_dialog) {
        mContext = context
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
        setContentView(R.layout.storedetail_detail_dialog_store_notice_info)
        initView()
        initListener()
        // Runs after initView, so this true replaces the false set inside setWindow and an outside
        // tap closes the dialog.
        setCanceledOnTouchOutside(true)
    }

    /**
     * Call after show(): setDialogContext writes to view references that only resolve once
     * onCreate has set the content view. A null argument dismisses the dialog instead of filling
     * it.
     */
    fun setData(storeDetail: StoreDetailBean2.Data?) {
        if (storeDetail == null) {
            dismiss()
            return
        }
        this.storeDetail = storeDetail
        setDialogContext()
        // Kotlin's toString on a null field gives the text "null", so missing fields are still
        // sent; any JSON error is printed and swallowed so the dialog stays usable.
        try {    // 埋点上报门店信息
            val jsonObject = JSONObject()
            jsonObject.put("store_id", storeDetail.storeId.toString())
            jsonObject.put("store_brand", storeDetail.brandType.toString())
            jsonObject.put("store_status", storeDetail.activeStatus.toString())
            jsonObject.put("store_name", storeDetail.storeName.toString())
            ThirdLog.logTrack(
                    "storeDetailAnnouncement",
                    jsonObject
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setDialogContext() {
        // The plain notice title is used only when both icons are empty; for example, a store with
        // only a trial-operation icon gets the opening-event title.
        if (StringUtils.isEmpty(storeDetail!!.preSaleStatusIcon) && StringUtils.isEmpty(storeDetail!!.trailOperationTagIcon)) {
            tv_title.text = "门店公告"
        } else {
            tv_title.text = "开业活动"
        }
        tv_store_info.text = storeDetail!!.note
    }

    private fun initListener() {
        iv_close!!.setOnClickListener { view ->
            Tracker.onClick(view)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }


    private fun initView() {
        setWindow(window, this, activity)
        layout_container.setRadius(DensityUtils.dip2px(8))
        rl_call_phone.setRadius(DensityUtils.dip2px(20))
        rl_call_wechat.setRadius(DensityUtils.dip2px(20))
        rl_call_phone.setOnClickListener { view ->
            Tracker.onClick(view)
            if (TextUtils.isEmpty(storeDetail!!.adminPhone)) { //店长暂未上传联系方式时提示
                ToastUtils.showShort("店长暂未上传联系方式")
            } else {
                // ACTION_DIAL puts the number into the dialer without placing the call; NEW_TASK
                // is set on the intent before it is started from the activity.
                val data = Uri.parse("tel:" + storeDetail!!.adminPhone)
                val intent = Intent(Intent.ACTION_DIAL, data)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity?.startActivity(intent)
            }
            try {    // 埋点上报门店信息
                if (storeDetail != null) {
                    val jsonObject = JSONObject()
                    jsonObject.put("store_id", storeDetail!!.storeId.toString())
                    jsonObject.put("store_brand", storeDetail!!.brandType.toString())
                    jsonObject.put("store_status", storeDetail!!.activeStatus.toString())
                    jsonObject.put("store_name", storeDetail!!.storeName.toString())
                    ThirdLog.logTrack(
                            "storeDetailNoticeCallManager",
                            jsonObject
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        rl_call_wechat.setOnClickListener { view ->
            Tracker.onClick(view)
            // The WeChat result arrives later in WeChatCallback, while the tracking below runs at
            // once, before the server has answered.
            checkIsQiyeWeixin(activity!!, storeDetail!!, storeDetail!!.storeId.toString(), storeDetail!!.adminWeChat)
            try {    // 埋点上报门店信息
                if (storeDetail != null) {
                    val jsonObject = JSONObject()
                    jsonObject.put("store_id", storeDetail!!.storeId.toString())
                    jsonObject.put("store_brand", storeDetail!!.brandType.toString())
                    jsonObject.put("store_status", storeDetail!!.activeStatus.toString())
                    jsonObject.put("store_name", storeDetail!!.storeName.toString())
                    ThirdLog.logTrack(
                        "storeDetialNoticeConsultManager",
                        jsonObject
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Returns early with a toast when WeChat is not installed. Otherwise it posts an RPC request
     * whose body holds only storeId, and WeChatCallback, given dataBean, the Activity and the
     * WeChat id, decides what happens next. The mContext parameter shadows the field of the same
     * name.
     */
    fun checkIsQiyeWeixin(mContext: Activity, dataBean: StoreDetailBean2.Data, storeId: String, wechat: String?) {
        val isInstallWechat = AppInstallUtils.isWXAppInstalled(activity)
        if (!isInstallWechat) {
            ToastUtils.showShort("未安装微信")
            return
        }
        val apiInfo: ApiInfo = RpcApiInfo("com.lanvivia.management.api.IStoreExperienceBookService", "isExperienceWeChatStore", "v2")
        val request: CommonRequest<Any?> = CommonRequest<Any?>()
        val maps = java.util.HashMap<String, Any?>()
        maps["storeId"] = storeId
        request.setRequestData(maps)
        ApiFactory.getInstance().post(apiInfo, request, WeChatCallback(dataBean, mContext, wechat))
    }

    /**
     * Strips decor padding, sets the bottom in/out animation, and makes the window full width and
     * content height. It then hands the edited attributes back to the dialog.
     */
    fun setWindow(window: Window?, dialog: Dialog, activity: Activity?) {
        if (window?.decorView != null) {
            window.decorView.setPadding(0, 0, 0, 0)
        }
        window?.setWindowAnimations(R.style.commonbns_anim_botton_in_out_dialog)
        val lp = window?.attributes
        lp?.x = 0
        var y: Int? = null
        if (lp != null) {
            if (activity != null) {
                // defaultDisplay.height is the display height in pixels, used as the y offset.
                y = activity.windowManager?.defaultDisplay?.height
            }
            // initView passes the Activity taken in the constructor, which is what keeps y
            // non-null here.
            lp.y = y!! //设置Dialog距离底部的距离
        }

        lp?.width = LinearLayout.LayoutParams.MATCH_PARENT // 宽度
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度

        // 将属性设置给窗体
        dialog.onWindowAttributesChanged(lp)
        dialog.setCanceledOnTouchOutside(false)
    }


    /**
     * Handles the reply from checkIsQiyeWeixin on the Activity it was given. It acts only when the
     * response carries data.
     */
    class WeChatCallback(private val dataBean: StoreDetailBean2.Data, private val mContext: Activity, private val wechat: String?) : ApiCallback<StoreWeChatInfo>() {
        override fun onSuccess(response: StoreWeChatInfo) {
            response.data?.let {
                // A mini-program store opens WeChat with store and manager details; any other
                // store falls back to the manager's WeChat id.
                if (it.weChatStore) {
                    val dataMap = java.util.HashMap<String, String?>()
                    dataMap["storeId"] = dataBean.storeId.toString()
                    dataMap["managerName"] = dataBean.adminName
                    dataMap["adminAvatar"] = dataBean.adminAvatar
                    dataMap["typeId"] = "3"
                    // Gson leaves out null map values by default. For example, storeId 12 with a
                    // null adminName becomes JSON holding only storeId "12", adminAvatar and
                    // typeId "3". That JSON is then percent-encoded so it stays a single extMsg
                    // query value.
                    val jsonMap = Gson().toJson(dataMap)
                    val encodeMap = UrlEncoder.encodeURIComponent(jsonMap)
                    val param = "/pages/index/index?extMsg=$encodeMap"
                    WechatUtils.gotoWechat(mContext, "MINI_PROGRAM_ID_PLACEHOLDER", param)
                } else {
                    if (!TextUtils.isEmpty(wechat)) {
                        // The raw WeChat id is copied as plain text and a short toast confirms it.
                        // An empty id shows a prompt to phone instead.
                        val clip = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clip.text = wechat
                        ToastUtils.makeText(mContext, mContext.getString(R.string.storedetail_copy_already), Toast.LENGTH_SHORT).show()
                    } else {
                        ToastUtils.showShort("店长暂未上传微信，请拨打电话")
                    }
                }
            }
        }

    }
}
