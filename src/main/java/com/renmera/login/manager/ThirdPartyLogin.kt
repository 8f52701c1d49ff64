/*
 * Starts WeChat or Alipay login only when the matching app is installed, and hands the caller's
 * callback to LoginHelperActivity. If the app is missing, it shows a short toast and reports error
 * code -1000 through that same callback. The two callback interfaces define the success, error and
 * cancel results that each flow reports back.
 */
package com.renmera.login.manager

import android.content.Context
import com.common.business.bean.UserInfoBean
import com.common.business.utils.ToastUtils as AppInstallUtils
import com.renmera.sdk.common.utils.ToastUtils

object ThirdPartyLogin {

    interface WeChatCallback {
        /**
         * 登录成功
         */
        fun onSuccess(isNeedFillInfo: Boolean, userInfoBean:UserInfoBean? = null, openId: String? = null, unionId: String = "",phoneNum:String? = null)

        fun onError(code: Int, msg: String)

        fun onCancel(code: Int, msg: String)
    }

    interface AliPayCallback {
        /**
         * 登录成功
         */
        fun onSuccess(response: String?, targetId: String)

        fun onError(code: Int, msg: String)

        fun onCancel(code: Int, msg: String)
    }

    /**
     * The parameter named callbackAliPay is a WeChatCallback here, and it is passed on to the
     * WeChat flow unchanged.
     */
    fun weChatLogin(context: Context, callbackAliPay: WeChatCallback) {
        // AppInstallUtils is an import alias for the business-layer ToastUtils, which is separate
        // from the SDK ToastUtils used for the toast below.
        if (AppInstallUtils.isWXAppInstalled(context)) {
            LoginHelperActivity.wechatStart(context, callbackAliPay)
        } else {
            ToastUtils.showShort("未安装微信")
            callbackAliPay.onError(-1000, "not install")
        }
    }

    fun aliPayLogin(context: Context, callbackAliPay: AliPayCallback) {
        if (AppInstallUtils.isAliPayAppInstall(context)) {
            LoginHelperActivity.aliPayStart(context, callbackAliPay)
        } else {
            ToastUtils.showShort("未安装支付宝")
            callbackAliPay.onError(-1000, "not install")
        }
    }
}
