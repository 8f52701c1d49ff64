/*
 * Describes one endpoint of the user login service. The constructor builds the path from a fixed
 * prefix plus the method name, and init sets the platform host, JSON content type, signing on and
 * common parameters off. The companion constants are the method names passed as apiName, and
 * toString prints the name, HTTP method and content type.
 */
package com.renmera.login.api

import com.common.business.config.HostConfig
import com.renmera.net.api.ApiInfo
import com.renmera.net.api.ContentTypeEnum

/**
 * apiName is appended to the PhpFrontAppApi path. For example, UserApiInfo(doCodeLogin) targets
 * lens/user/app/v2/com.lanvivia.user.client.core.PhpFrontAppApi/doCodeLogin.
 */
class UserApiInfo constructor(apiName: String) : ApiInfo("lens/user/app/v2/com.lanvivia.user.client.core.PhpFrontAppApi/" + apiName) {
    override fun toString(): String {
        return "ApiInfo{" +
                "apiName='" + apiName + '\''.toString() +
                ", method='" + method.method + '\''.toString() +
                ", contentType='" + contentType.getContentType() + '\''.toString() +
                '}'.toString()
    }

    /**
     * Runs after the superclass constructor, so these assignments win over any values it set.
     */
    init {
        init()
    }

    /**
     * Public, so calling it again restores these four settings if a caller has changed them.
     */
    fun init() {
        this.host = HostConfig.HOST_PLATFORM_API
        this.needCommonParams = false
        this.needSign = true
        this.contentType = ContentTypeEnum.JSON
    }

    companion object {


        /**
         * Each value equals its name and becomes the last path segment; doLoginOut makes the path
         * end in /PhpFrontAppApi/doLoginOut.
         */
        const val doAutoLogin = "doAutoLogin"
        const val doCodeLogin = "doCodeLogin"
        const val doCode = "doCode"
        const val doVoiceCode = "doVoiceCode"
        const val doAliChatB = "doAliChatB"
        const val doWechatB = "doWechatB"
        const val doPwdLogin = "doPwdLogin"
        const val doAppRegister = "doAppRegister"
        const val doAppWechatLogin = "doAppWechatLogin"
        const val doReset = "doReset"
        const val doForget = "doForget"
        const val doResetPassword = "doResetPassword"
        const val getUserCurrentPhone = "getUserCurrentPhone"
        const val doLoginOut = "doLoginOut"

        //微信绑定
        const val bindInfo = "bindInfo"
        const val doBindWechat = "doBindWechat"
        const val unBinding = "unBinding"

        //支付宝账号绑定
        const val doBindAliPay = "doBindAliPay"
        //验证是否已注册
        const val isRegister = "isRegister"
        //重绑手机号
        const val resetUserPhone = "resetUserPhone"

        //验证阿里token
        const val getAliOauth2="getAliOauth2"

        //支付宝登录
        const val aliPayLogin= "aliPayLogin"

        //设置密码
        const val setPassword ="setPassword"
    }

}
