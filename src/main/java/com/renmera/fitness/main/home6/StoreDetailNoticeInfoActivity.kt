/*
 * Shows a store's notice text and the manager's contact options on a page that closes from a top
 * button. afterCreate wires the views and listeners, reads the store id from the launching Intent,
 * then fetches the store detail. The success callback stores the result in storeDetail and fills
 * the header image, title, note and phone row. When tapped, the phone and WeChat rows read that
 * shared storeDetail. The WeChat row passes the result of a server check to a WeChatCheckCallback.
 * setData is a second way in: it sets storeDetail, refills the title and note, and sends a
 * tracking event.
 */
package com.renmera.fitness.main.home6

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.common.business.api.RpcApiInfo
import com.common.business.base.AbsActivity
import com.common.business.utils.ToastUtils as WxUtils
import com.renmera.commonui.utils.image.ImageLoader
import com.renmera.fitness.R
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.net.model.CommonRequest
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.storedetail.api.StoreDetailApi
import com.renmera.storedetail.bean.StoreDetailResponse
import com.renmera.storedetail.bean.StoreDetailBean2.Data as StoreDetail
import kotlinx.android.synthetic.main.activity_store_owener_info.*
import org.json.JSONObject
import okhttp3.Request

class StoreDetailNoticeInfoActivity  : AbsActivity() {
    /**
     * 门店id
     */
    private var storeId = ""

    /**
     * 门店信息
     */
    private var storeDetail : StoreDetail?= null

    override fun getContentViewId(): Int {
        return R.layout.activity_store_owener_info
    }

    override fun needWhiteStatusBar(): Boolean {
        return false
    }

    /**
     * Views and listeners are set up before the network call so the callback can fill them, and
     * getIntentValue must run before queryStoreDetail so the request carries the id.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        initListener()

        getIntentValue()

        queryStoreDetail()
    }

    private fun getIntentValue() {
        // With no extras the empty view is shown, but afterCreate still goes on to query with the
        // empty id.
        if (intent == null || intent.extras == null) {
            showEmptyView()
            return
        }
        // The extra defaults to "" when the key is missing, so storeId is a non-null string here.
        storeId = intent.extras?.getString("storeId","")!!
    }

    fun setData(detail: StoreDetail?) {
        // A null detail closes the page and skips both the text fill and the tracking event.
        storeDetail = detail ?: run {
            finish()
            return
        }

        setDialogContext()

        // Tracking is best-effort: any exception while building or sending the JSON is printed and
        // swallowed, so the page keeps working.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("store_id", detail.storeId.toString())
            jsonObject.put("store_brand", detail.brandType.toString())
            jsonObject.put("store_status", detail.activeStatus.toString())
            jsonObject.put("store_name", detail.storeName.toString())
            ThirdLog.logTrack("storeDetailAnnouncement", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 数据填充
     */
    private fun setDialogContext() {
        // The title reads "opening event" when either the pre-sale icon or the trial-operation tag
        // icon is set, and "store notice" only when both are empty.
        if (StringUtils.isEmpty(storeDetail!!.preSaleStatusIcon) && StringUtils.isEmpty(storeDetail!!.trailOperationTagIcon)) {
            tv_title.text = "门店公告"
        } else {
            tv_title.text = "开业活动"
        }
        tv_store_info.text = storeDetail!!.note
    }

    private fun initListener() {
        // 关闭按钮
        val onClickListener = View.OnClickListener {
            finish()
        }
        findViewById<FrameLayout>(R.id.iv_top_close)!!.setOnClickListener(onClickListener)
    }


    private fun initView() {
        // Both contact rows get a 20dp corner radius, converted to pixels for the current screen
        // density.
        rl_call_phone.setRadius(DensityUtils.dip2px(20))
        rl_call_wechat.setRadius(DensityUtils.dip2px(20))

        rl_call_phone.setOnClickListener(View.OnClickListener {
            // An empty or null phone number shows a toast instead of dialing; otherwise the DIAL
            // action opens the dialer with the number prefilled through a tel: URI, without
            // placing the call.
            if (TextUtils.isEmpty(storeDetail!!.adminPhone)) {
                ToastUtils.showShort("店长暂未上传联系方式")
            } else {
                val data = Uri.parse("tel:" + storeDetail!!.adminPhone)
                val intent = Intent("android.intent.action.DIAL", data)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            // The tracking event is sent whether or not the dialer opened.
            try {
                if (storeDetail != null) {
                    val jsonObject = JSONObject()
                    jsonObject.put("store_id", storeDetail!!.storeId.toString())
                    jsonObject.put("store_brand", storeDetail!!.brandType.toString())
                    jsonObject.put("store_status", storeDetail!!.activeStatus.toString())
                    jsonObject.put("store_name", storeDetail!!.storeName.toString())
                    ThirdLog.logTrack("storeDetailNoticeCallManager", jsonObject)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        rl_call_wechat.setOnClickListener(View.OnClickListener {
            // Taps before the detail has loaded do nothing, and no tracking event is sent.
            val detail = storeDetail ?: return@OnClickListener
            checkIsQiyeWeixin(
                this,
                detail,
                detail.storeId.toString(),
                detail.adminWeChat
            )

            try {
                if (storeDetail != null) {
                    val jsonObject = JSONObject()
                    jsonObject.put("store_id", storeDetail!!.storeId.toString())
                    jsonObject.put("store_brand", storeDetail!!.brandType.toString())
                    jsonObject.put("store_status", storeDetail!!.activeStatus.toString())
                    jsonObject.put("store_name", storeDetail!!.storeName.toString())
                    ThirdLog.logTrack("storeDetialNoticeConsultManager", jsonObject)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

    }

    private fun checkIsQiyeWeixin(
        mContext: Activity,
        dataBean: StoreDetail, storeID: String, wechat: String?
    ) {
        // Stops with a toast when WeChat is not installed, so no request is made.
        if (!WxUtils.isWXAppInstalled(this)) {
            ToastUtils.showShort("未安装微信")
            return
        }

        // Asks the server whether this store is a WeChat store; the callback uses the answer to
        // choose between launching the mini program and copying the manager's WeChat id.
        val apiInfo = RpcApiInfo(
            "com.lanvivia.management.api.IStoreExperienceBookService",
            "isExperienceWeChatStore", "v2"
        )
        val request = CommonRequest<Any>()
        val map: HashMap<String, String> = HashMap<String, String>()
        map["storeId"] = storeID
        request.requestData = map
        ApiFactory.getInstance().post(
            apiInfo, request, WeChatCheckCallback(
                dataBean,
                mContext, wechat
            )
        )
    }

    /**
     * 获取门店详情
     */
    private fun queryStoreDetail() {
        val observable = StoreDetailApi.getStoreDetail3(storeId,
            object : ApiCallback<StoreDetailResponse>() {
                override fun onSuccess(result: StoreDetailResponse) {
                    showContentView()
                    // The content view is shown even when data is null, which leaves the views at
                    // their layout defaults.
                    if (result.data == null) {
                        return
                    }
                    storeDetail = result.data
                    storeDetail?.let { data ->
                        // 店长头像
                        ImageLoader.start().imageview(iv_header).fromUrl(data.adminAvatar).load()
                        // 店长昵称
                        if (!StringUtils.isEmpty(data.adminName)) {
                            // The title gets the manager prefix and name only when a name exists;
                            // otherwise it keeps its layout text.
                            tv_title.visibility = View.VISIBLE
                            tv_title.text = "店长" + data.adminName
                        }
                        tv_store_info.text = data.note

                        if (!TextUtils.isEmpty(data.adminPhone)){
                            // The phone row is made visible only when a number exists and is never
                            // hidden here.
                            rl_call_phone.visibility = View.VISIBLE
                        }
                    }
                }

                override fun onFailure(
                    request: ApiRequest?,
                    callback: ApiCallback<*>?,
                    httpResponse: Request?
                ) {
                    // A transport failure shows the network-error view after the base handling,
                    // while onError shows the page-error view instead.
                    super.onFailure(request, callback, httpResponse)
                    showNetErrorView()
                }

                override fun onError(netModel: ApiResponse?) {
                    showPageErrorView()
                }
            })

        pend(observable)
    }
}
