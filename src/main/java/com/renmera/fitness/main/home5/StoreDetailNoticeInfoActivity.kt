/*
 * Shows a store's notice page, with the manager's avatar, name and note, and buttons to phone or
 * contact the manager on WeChat. afterCreate builds the views and click listeners, reads storeId
 * from the intent, then requests the store detail. A successful response fills storeDetail and the
 * views. The listeners read storeDetail when clicked. setData is a second way to supply the same
 * data and title. Each button click and setData also logs a tracking event with the store's id,
 * brand, status and name. The WeChat button hands its outcome to WechatCheckCallback once the RPC
 * answers.
 */
package com.renmera.fitness.main.home5

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.common.business.base.AbsActivity
import com.common.business.api.RpcApiInfo
import com.common.business.utils.ToastUtils as AppInstallUtils
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.RoundLinearLayout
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
import com.makeramen.roundedimageview.RoundedImageView
import okhttp3.Request
import org.json.JSONObject

/**
 * 门店公告
 */
class StoreDetailNoticeInfoActivity : AbsActivity() {

    /**
     * Shared by the query callback, setData and both click listeners; it is null until a response
     * with data arrives or setData is called.
     */
    private var storeDetail: StoreDetailResponse.StoreData? = null
    /**
     * Stays empty when the intent has no extras, and is then still sent as the store id by
     * queryStoreDetail.
     */
    private var storeId: String = ""

    /**
     * getIntentValue must run before queryStoreDetail, because the request reads storeId.
     * Listeners can be set first because they only read storeDetail when clicked.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        initListener()
        getIntentValue()
        queryStoreDetail()
    }

    private fun getIntentValue() {
        if (intent != null && null != intent.extras) {
            // getString with a default returns "" when the key is absent, so a bundle without
            // "storeId" yields an empty id.
            storeId = intent.extras?.getString("storeId", "")!!
        } else {
            // The query in afterCreate still runs after this, and its result callbacks switch the
            // page view again.
            showEmptyView()
        }
    }

    /**
     * A null argument closes the activity. Otherwise the data replaces storeDetail, the title and
     * note are refreshed, and a "storeDetailAnnouncement" event is tracked.
     */
    fun setData(data: StoreDetailResponse.StoreData?) {
        if (data == null) {
            finish()
            return
        }
        this.storeDetail = data
        setDialogContext()

        try {
            val jsonObject = JSONObject()
            jsonObject.put("store_id", storeDetail!!.storeId.toString())
            jsonObject.put("store_brand", storeDetail!!.brandType.toString())
            jsonObject.put("store_status", storeDetail!!.activeStatus.toString())
            jsonObject.put("store_name", storeDetail!!.storeName.toString())

            ThirdLog.logTrack("storeDetailAnnouncement", jsonObject)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The title is "门店公告" only when both icons are empty. For example, an empty preSaleStatusIcon
     * with a non-empty trailOperationTagIcon gives "开业活动".
     */
    private fun setDialogContext() {
        if (StringUtils.isEmpty(storeDetail!!.preSaleStatusIcon)
                && StringUtils.isEmpty(storeDetail!!.trailOperationTagIcon)) {
            findViewById<TextView>(R.id.tv_title).text = "门店公告"
        } else {
            findViewById<TextView>(R.id.tv_title).text = "开业活动"
        }
        // The same note view is also filled by the query's success path, so the later of the two
        // writes wins.
        findViewById<TextView>(R.id.tv_store_info).text = storeDetail!!.note

    }

    private fun initListener() {
        findViewById<FrameLayout>(R.id.iv_top_close).setOnClickListener { finish() }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_store_owener_info
    }

    /**
     * Both contact buttons get a 20dp corner radius, converted to pixels, before their click
     * handlers are attached.
     */
    private fun initView() {
        findViewById<RoundLinearLayout>(R.id.rl_call_phone).setRadius(DensityUtils.dip2px(20))
        findViewById<RoundLinearLayout>(R.id.rl_call_wechat).setRadius(DensityUtils.dip2px(20))
        findViewById<RoundLinearLayout>(R.id.rl_call_phone).setOnClickListener {
            // With no phone number the user only gets a toast. Otherwise ACTION_DIAL opens the
            // dialer with the number filled in, and the user still has to place the call.
            if (TextUtils.isEmpty(storeDetail!!.adminPhone)) {
                ToastUtils.showShort("店长暂未上传联系方式")
            } else {
                val uri = Uri.parse("tel:" + storeDetail!!.adminPhone)
                val it = Intent(Intent.ACTION_DIAL, uri)
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(it)
            }
            // The call event is tracked whether the dialer opened or the toast was shown.
            try {
                if (storeDetail != null) {
                    val jsonObject = JSONObject()
                    jsonObject.put("store_id", storeDetail!!.storeId.toString())
                    jsonObject.put("store_brand", storeDetail!!.brandType.toString())
                    jsonObject.put("store_status", storeDetail!!.activeStatus.toString())
                    jsonObject.put("store_name", storeDetail!!.storeName.toString())
                    ThirdLog.logTrack("storeDetailNoticeCallManager", jsonObject)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        findViewById<RoundLinearLayout>(R.id.rl_call_wechat).setOnClickListener {
            // Clicks before any store data has arrived do nothing, and nothing is tracked.
            val detail = storeDetail ?: return@setOnClickListener
            // WeChat is opened only after the server says how this store is contacted, so the
            // decision is made in WechatCheckCallback.
            checkIsQiyeWeixin(this@StoreDetailNoticeInfoActivity,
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
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The method returns with a toast when WeChat is not installed. Otherwise it posts the store
     * id to the "isExperienceWeChatStore" v2 RPC. The callback then either opens the mini program
     * or falls back to the wechat id passed in.
     */
    private fun checkIsQiyeWeixin(mContext: Activity, dataBean: StoreDetailResponse.StoreData, storeId: String, wechat: String?) {
        if (!AppInstallUtils.isWXAppInstalled(this)) {
            ToastUtils.showShort("未安装微信")
            return
        }
        val apiInfo = RpcApiInfo("com.lanvivia.management.api.IStoreExperienceBookService",
                "isExperienceWeChatStore", "v2")
        val request = CommonRequest<Any>()
        val paramsMap = HashMap<String, Any>()
        paramsMap.put("storeId", storeId)
        request.setRequestData(paramsMap)
        ApiFactory.getInstance()
                .post(apiInfo, request, WechatCheckCallback(dataBean, mContext, wechat))
    }

    private fun queryStoreDetail() {
        // The call is wrapped in pend. Each outcome switches the page to the content,
        // network-error or page-error view.
        pend(StoreDetailApi.getStoreDetail3(storeId, object : ApiCallback<StoreDetailResponse>() {
            override fun onSuccess(netModel: StoreDetailResponse) {
                showContentView()
                // The content view is already shown, so a response without data leaves the
                // layout's default texts in place.
                if (netModel.data == null) {
                    return
                }
                storeDetail = netModel.data
                storeDetail?.let {
                    ImageFactory.start().imageview(findViewById<RoundedImageView>(R.id.iv_header))
                            .fromUrl(it.adminAvatar).load()

                    // Only a non-empty adminName replaces the title, giving for example "店长"
                    // followed by the name. setData writes to the same title view with its own
                    // rule.
                    if (!StringUtils.isEmpty(it.adminName)) {
                        findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE;
                        findViewById<TextView>(R.id.tv_title).text = "店长" + it.adminName
                    }
                    findViewById<TextView>(R.id.tv_store_info).text = it.note
                    // The phone button is made visible only for a non-empty adminPhone. Otherwise
                    // it keeps the visibility set in the layout.
                    if (!TextUtils.isEmpty(storeDetail!!.adminPhone)) {
                        findViewById<RoundLinearLayout>(R.id.rl_call_phone).visibility = View.VISIBLE
                    }
                }

            }

            // A transport failure goes through the base handling first and then shows the
            // network-error view.
            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, e: Request?) {
                super.onFailure(request, callback, e)
                showNetErrorView()
            }

            // An error response shows the page-error view without calling the base handler.
            override fun onError(netModel: ApiResponse?) {
                showPageErrorView()
            }
        }))
    }

    override fun needWhiteStatusBar(): Boolean {
        return false
    }
}
