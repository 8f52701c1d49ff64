/*
 * Handles the reply to the WeChat-store check for one store. A positive answer opens the WeChat
 * mini program at its index page and passes the store id, manager name and avatar as a JSON extMsg
 * parameter. A negative answer copies the manager's WeChat id to the clipboard, or shows a toast
 * asking the user to phone when there is no id. A null data field does nothing, and errors and
 * failures go to the base ApiCallback handling.
 */
package com.renmera.fitness.main.home6

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.common.business.utils.WechatUtils as WechatLauncher
import com.google.gson.Gson
import com.renmera.fitness.R
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.storedetail.bean.StoreDetailBean2
import com.renmera.storedetail.bean.StoreWeChatInfo
import com.renmera.storedetail.util.UrlEncoder
import okhttp3.Request

class WeChatCheckCallback(val dataBean: StoreDetailBean2.Data,val mContext: Activity,val wechat: String?
) : ApiCallback<StoreWeChatInfo>() {

    override fun onSuccess(result: StoreWeChatInfo) {
        if (result.data != null) {
            if (result.data!!.weChatStore) {
                // 小程序原始id
                val path = "YOUR_MINI_PROGRAM_ID"
                // Gson turns the map into JSON such as {"storeId":"12","typeId":"3",...}, and by
                // default it leaves out null entries such as a missing adminAvatar. The JSON is
                // then URL-encoded so its braces and quotes survive inside the query string.
                val params: HashMap<String, String?> = HashMap<String, String?>()
                params["storeId"] = dataBean.storeId.toString()
                params["managerName"] = dataBean.adminName
                params["adminAvatar"] = dataBean.adminAvatar
                params["typeId"] = "3"
                val url =
                    "/pages/index/index?extMsg=" + UrlEncoder.encodeURIComponent(Gson().toJson(params))
                WechatLauncher.gotoWechat(mContext, path, url)
            } else {
                if (!TextUtils.isEmpty(wechat)) {
                    val cmb = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Replaces whatever the clipboard held with the WeChat id, then confirms with
                    // a short toast.
                    cmb.text = wechat
                    ToastUtils.makeText(
                        mContext,
                        mContext.getString(R.string.storedetail_copy_already),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    ToastUtils.showShort("店长暂未上传微信，请拨打电话")
                }
            }
        }
    }

    /**
     * Both overrides only delegate to the base class, so any user feedback comes from ApiCallback
     * itself.
     */
    override fun onError(netModel: ApiResponse?) {
        super.onError(netModel)
    }

    override fun onFailure(request: ApiRequest?, response: ApiCallback<*>?, httpResponse: Request?) {
        super.onFailure(request, response, httpResponse)
    }

}
