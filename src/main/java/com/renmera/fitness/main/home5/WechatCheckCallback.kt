/*
 * Handles the answer to the "isExperienceWeChatStore" RPC for one store contact attempt, holding
 * the store data, the activity and the manager's WeChat id it was built with. When the server
 * marks the store as a WeChat store, it serializes store and manager fields to JSON and opens a
 * mini program page with that JSON URL-encoded as extMsg. Otherwise it copies the WeChat id to the
 * clipboard, or tells the user to phone instead. A response without data, an error or a failure
 * gets only the base class handling.
 */
package com.renmera.fitness.main.home5

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.common.business.utils.WechatUtils
import com.google.gson.Gson
import com.renmera.fitness.R
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.storedetail.bean.StoreDetailResponse
import com.renmera.storedetail.bean.StoreWeChatInfo
import com.renmera.storedetail.util.UrlEncoder
import okhttp3.Request

class WechatCheckCallback : ApiCallback<StoreWeChatInfo> {

    /**
     * This activity is used to launch WeChat, to reach the clipboard service and to resolve the
     * toast string.
     */
    internal var mContext: Activity
    private var dataBean: StoreDetailResponse.StoreData
    internal var wechat: String? = null

    constructor(dataBean: StoreDetailResponse.StoreData, mContext: Activity, wechat: String?) : super() {
        this.dataBean = dataBean
        this.mContext = mContext
        this.wechat = wechat
    }

    /**
     * When content.data is null nothing happens, and the user gets no message.
     */
    override fun onSuccess(content: StoreWeChatInfo) {
        if (content.data != null) {
            if (content.data!!.weChatStore) {
                val requestDta = HashMap<String, Any?>()
                requestDta["storeId"] = dataBean.storeId.toString()
                requestDta["managerName"] = dataBean.adminName
                requestDta["adminAvatar"] = dataBean.adminAvatar
                // For a store with id 12, the JSON is
                // {"storeId":"12","managerName":…,"adminAvatar":…,"typeId":"3"}, and "3" is always
                // sent as a string.
                requestDta["typeId"] = "3"
                val extQrMsg = Gson().toJson(requestDta)

                // The JSON is percent-encoded so that its braces, quotes and colons fit inside a
                // single query parameter value of the page path.
                WechatUtils.gotoWechat(mContext, "gh_your_mini_program_id", "/pages/index/index?extMsg=" + UrlEncoder.encodeURIComponent(extQrMsg))
            } else {
                //不是企微门店
                if (!TextUtils.isEmpty(wechat)) {
                    // The WeChat id is placed on the clipboard so the user can paste it into
                    // WeChat themselves.
                    val cmb = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.text = (wechat)
                    ToastUtils.makeText(mContext, mContext.getString(R.string.storedetail_copy_already), Toast.LENGTH_SHORT).show()
                } else {
                    // This branch runs when the store is not a WeChat store and the manager has no
                    // WeChat id on file.
                    ToastUtils.showShort("店长暂未上传微信，请拨打电话")
                }
            }
        }
    }

    /**
     * Both error paths only call the base class, so this callback shows no message of its own.
     */
    override fun onError(netModel: ApiResponse) {
        super.onError(netModel)
    }

    override fun onFailure(request: ApiRequest, callback: ApiCallback<*>?, e: Request) {
        super.onFailure(request, callback, e)
    }
}
