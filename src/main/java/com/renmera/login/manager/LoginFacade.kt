/*
 * Gives the login screens one entry point. The two third-party login calls pass straight through
 * to ThirdPartyLogin, and the agreement and privacy page addresses are chosen by
 * AppPackages.isCoachApp(): the coach build gets one pair of pages and every other build gets the
 * other.
 */
package com.renmera.login.manager

import android.content.Context
import com.renmera.sdk.common.utils.AppPackages

object LoginFacade {

    private const val USER_USER_URL = "https://h5.app.example/render/prod/d/h/xulx6hs/xWEaTbcPBg.html"
    private const val USER_PRIVACY_URL = "https://h5.app.example/render/prod/d/h/xulx6hs/vZRYPVaAwv.html"
    private const val COACH_USER_URL = "https://h5.app.example/render/prod/d/h/qq3s9ry/vGRShPisOf.html"
    private const val COACH_PRIVACY_URL = "https://h5.app.example/render/prod/d/h/qq3s9ry/uOxhxndqWc.html"

    fun weChatLogin(context: Context, wechatLoginCallBack: ThirdPartyLogin.WeChatCallback) {
        ThirdPartyLogin.weChatLogin(context, wechatLoginCallBack)
    }

    fun aliPayLogin(context: Context, callbackAliPay: ThirdPartyLogin.AliPayCallback) {
        ThirdPartyLogin.aliPayLogin(context, callbackAliPay)
    }

    /**
     * The app check runs again on every call rather than being cached, so the result follows
     * whatever AppPackages reports at that moment.
     */
    fun getPrivacyUrl(): String {
        return if (AppPackages.isCoachApp()) {
            COACH_PRIVACY_URL
        } else {
            USER_PRIVACY_URL
        }
    }

    fun getUserUrl(): String {
        return if (AppPackages.isCoachApp()) {
            COACH_USER_URL
        } else {
            USER_USER_URL
        }
    }


}
