/*
 * Handles the store WeChat info response. When the store is marked as a WeChat store, it opens a
 * mini program page that carries the store and manager details. Otherwise it copies the given
 * WeChat id to the clipboard, or shows a toast asking the user to call when no id is set. A null
 * data field does nothing at all.
 */
package com.renmera.storedetail.activity

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.widget.Toast

import com.common.business.utils.WechatUtils
import com.google.gson.Gson
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.bean.StoreDetailBean2
import com.renmera.storedetail.bean.StoreDetailResponse
import com.renmera.storedetail.bean.StoreWeChatInfo
import com.renmera.storedetail.util.UrlEncoder

internal class WechatCopyCallback(
    private val dataBean: StoreDetailBean2.Data,
    private val context: Activity,
    private val wechat: String?
) : ApiCallback<StoreWeChatInfo>() {


    override fun onSuccess(response: StoreWeChatInfo) {
        response.data?.let {
            // weChatStore is compared with true, so both null and false take the clipboard path.
            if (it.weChatStore == true) {
                val map = HashMap<String, String?>()
                // storeId is put into a string, so a null id becomes the text "null".
                map["storeId"] = "${dataBean.storeId}"
                map["managerName"] = dataBean.adminName
                map["adminAvatar"] = dataBean.adminAvatar
                map["typeId"] = "3"
                val miniAppParam = Gson().toJson(map)
                // The JSON is encoded so that its quotes and braces cannot break the single extMsg
                // query value.
                val s = "/pages/index/index?extMsg=${
                    UrlEncoder.encodeURIComponent(
                        miniAppParam
                    )
                }"
                WechatUtils.gotoWechat(context, "MINI_PROGRAM_ORIGINAL_ID", s)
            } else {
                // isEmpty treats null and an empty string the same way, so both show the
                // ask-to-call toast.
                if (!TextUtils.isEmpty(wechat)) {
                    val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // This replaces whatever was on the clipboard before the toast confirms the
                    // copy.
                    clipboard.text = wechat
                    ToastUtils.makeText(context, context.getString(R.string.storedetail_copy_already), Toast.LENGTH_SHORT).show()
                } else {
                    ToastUtils.showShort("店长暂未上传微信，请拨打电话")
                }
            }
        }
    }
}
