/*
 * Builds and sends the login module's account requests: password, captcha, WeChat, Alipay and
 * one-click login, registration, binding, password and phone changes, account cancellation and
 * user-info pulls. Each method returns the OkHttp Call so the caller keeps a handle to the
 * request, and the result reaches the given ApiCallback. The login-type calls wrap a HashMap in a
 * CommonRequest named by a UserApiInfo action and send it through ApiPoster, and most of those add
 * the stored clientId and a riskControl map; the other calls post directly through ApiFactory,
 * some with LapisApiInfo, PlatformApiInfo or RpcApiInfo descriptors and plain maps. Shared state
 * is only read, from SharedPreferencesManager and UserInfoManager, at the moment each request is
 * built. autoLogin depends on encryptPassword, which reads AppConfig.needEncrypt and the stored
 * leokey.
 */
package com.renmera.login.api

import android.content.Context
import com.common.business.api.LapisApiInfo
import com.common.business.api.PlatformApiInfo
import com.common.business.api.RpcApiInfo
import com.common.business.bean.WXUserInfoBean
import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserInfoStatusResponse
import com.common.business.bean.user.UserMessageResult
import com.common.business.config.AppConfig
import com.common.business.manager.UserInfoManager
import com.renmera.login.econnoisseur.bean.LoginAccountModifyReponseBean
import com.renmera.login.model.bean.AliOauthResult
import com.renmera.login.model.bean.BindResult
import com.renmera.login.model.bean.CancelRevokeResult
import com.renmera.login.model.bean.RegisterLoginColdStartBean
import com.renmera.login.model.bean.RegisterResultBean
import com.renmera.login.model.bean.UnRegisterInfo
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.renmera.net.model.CommonRequest
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.patch.DesCipher
import com.renmera.sdk.common.storage.SharedPreferencesManager
import okhttp3.Call

/**
 * 登录模块 Api
 */
object LoginApi {

    /**
     * 密码登录
     */
    fun passwordLogin(phoneNum: String, password: String, callBack: ApiCallback<UserInfoResult>?): Call {
        // The action name doPwdLogin picks the server operation; the request goes through
        // ApiPoster rather than ApiFactory directly, and callBack may be null, in which case
        // nobody hears the result.
        val info = UserApiInfo("doPwdLogin")
        val request = CommonRequest<HashMap<String, Any>>()
        request.requestData = HashMap<String, Any>().also {
            it["phone"] = phoneNum
            it["password"] = password
            // clientId is read from preferences each time the request is built, so a value stored
            // later is picked up by the next login without any reset here.
            it["clientId"] = SharedPreferencesManager.getInstance().getString("clientId")
            // riskControl is sent as a nested map, not as flat keys: the server sees
            // riskControl.blackBox holding the stored td_device_id. The same shape is repeated in
            // every ApiPoster login and bind method that has it, so a change to it must be made in
            // each.
            val riskControl: HashMap<String, Any> = hashMapOf()
            riskControl["blackBox"] = SharedPreferencesManager.getInstance().getString("td_device_id")
            it["riskControl"] = riskControl
        }
        return ApiPoster.post(info, request, callBack)
    }

    /**
     * 验证码登录
     */
    fun captchaLogin(phoneNum: String, captcha: String, callBack: ApiCallback<UserInfoResult>?): Call {
        // The captcha is sent under the key code, the same key that register, wechatFillInfo and
        // verifyPhone use.
        val info = UserApiInfo("doCodeLogin")
        val request = CommonRequest<HashMap<String, Any>>()
        request.requestData = HashMap<String, Any>().also {
            it["phone"] = phoneNum
            it["code"] = captcha
            it["clientId"] = SharedPreferencesManager.getInstance().getString("clientId")
            val riskControl: HashMap<String, Any> = hashMapOf()
            riskControl["blackBox"] = SharedPreferencesManager.getInstance().getString("td_device_id")
            it["riskControl"] = riskControl
        }
        return ApiPoster.post(info, request, callBack)
    }

    /**
     * 注册
     */
    fun register(phoneNum: String, captcha: String, callBack: ApiCallback<UserInfoResult>?): Call {
        // The payload is identical to captchaLogin's; only the action name doAppRegister differs.
        val info = UserApiInfo("doAppRegister")
        val request = CommonRequest<HashMap<String, Any>>()
        request.requestData = HashMap<String, Any>().also {
            it["phone"] = phoneNum
            it["code"] = captcha
            it["clientId"] = SharedPreferencesManager.getInstance().getString("clientId")
            val riskControl: HashMap<String, Any> = hashMapOf()
            riskControl["blackBox"] = SharedPreferencesManager.getInstance().getString("td_device_id")
            it["riskControl"] = riskControl
        }
        return ApiPoster.post(info, request, callBack)
    }


    /**
     * 微信登录
     */
    fun wechatLogin(bean: WXUserInfoBean?, clientId: String, callBack: ApiCallback<UserInfoResult>?): Call {
        // Unlike passwordLogin, the clientId comes from the caller's argument, not from
        // preferences.
        val info = UserApiInfo("doAppWechatLogin")
        val request = CommonRequest<HashMap<String, Any>>()
        val requestData = HashMap<String, Any>().also {
            it["clientId"] = clientId
            // When bean is null the profile keys are left out entirely rather than sent empty, so
            // the request holds only clientId and riskControl.
            bean?.run {
                it["sex"] = bean.sex
                it["unionid"] = bean.unionid
                it["headimgurl"] = bean.headimgurl
                it["nickname"] = bean.nickname
            }
            val riskControl: HashMap<String, Any> = hashMapOf()
            riskControl["blackBox"] = SharedPreferencesManager.getInstance().getString("td_device_id")
            it["riskControl"] = riskControl
        }
        request.requestData = requestData
        return ApiPoster.post(info, request, callBack)
    }


    /**
     * 微信补全信息
     */
    fun wechatFillInfo(phoneNum: String, captcha: String, clientId: String, unionid: String, nickname: String,
                       headimgurl: String, sex: Int, callBack: ApiCallback<UserInfoResult>): Call {
        // All profile fields are required non-null here and sex is sent as an Int; the overload
        // that takes a WXUserInfoBean substitutes empty strings and 0 when the bean or a field is
        // missing.
        val info = UserApiInfo("doBindWechat")
        val request = CommonRequest<HashMap<String, Any>>()
        request.requestData = HashMap<String, Any>().also {
            it["clientId"] = clientId
            it["phone"] = phoneNum
            it["code"] = captcha
            it["unionid"] = unionid
            it["nickname"] = nickname
            it["headimgurl"] = headimgurl
            it["sex"] = sex
            val riskControl: HashMap<String, Any> = hashMapOf()
            riskControl["blackBox"] = SharedPreferencesManager.getInstance().getString("td_device_id")
            it["riskControl"] = riskControl
        }
        return ApiPoster.post(info, request, callBack)
    }


    /**
     * 微信补全信息, with the WeChat user the login kept (the older complete-info screen's form)
     */
    fun wechatFillInfo(phoneNum: String, captcha: String, clientId: String, bean: WXUserInfoBean?,
                       callBack: ApiCallback<UserInfoResult>): Call =
        wechatFillInfo(phoneNum, captcha, clientId, bean?.unionid ?: "", bean?.nickname ?: "",
            bean?.headimgurl ?: "", bean?.sex ?: 0, callBack)

    /**
     * 微信绑定
     */
    fun wechatBind(bean: WXUserInfoBean?, callBack: ApiCallback<*>?): Call {
        // Posted directly through ApiFactory: unlike wechatLogin, no clientId, sex or riskControl
        // is sent, and a null bean gives an empty requestData.
        val info = UserApiInfo("doWechatB")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>().also {
            bean?.run {
                it["unionid"] = bean.unionid
                it["nickname"] = bean.nickname
                it["headimgurl"] = bean.headimgurl
            }

        }
        request.requestData = requestData
        // userId is set to an empty string, as in the other calls made by a signed-in user such as
        // getBindInfo, unBind and resetPassword.
        request.userId = ""
        val call = ApiFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 退出登录
     */
    fun logout(): Call {
        // The callback is null, so the caller learns nothing of the result except through the
        // returned Call.
        val info = UserApiInfo("doLoginOut")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>()
        // The key here is spelled ssotoken, while autoLogin sends the same stored token as
        // ssoToken; each spelling goes out as written.
        requestData["ssotoken"] = SharedPreferencesManager.getInstance().getString("sso_token")
        request.requestData = requestData
        val call = ApiFactory.getInstance().post(info, request, null)
        return call
    }



    /**
     * Fetches the account's binding state as a BindResult, sending an empty requestData and an
     * empty userId.
     */
    fun getBindInfo(callBack: ApiCallback<BindResult>?): Call {
        val info = UserApiInfo("bindInfo")
        val request = CommonRequest<Any>()
        request.requestData = HashMap<String, Any>()
        request.userId = ""
        val call = ApiFactory.getInstance().post(info, request, callBack)
        return call
    }

    /**
     * platform is an integer passed through unchanged; the phone and its captcha code go with it
     * in the same map.
     */
    fun unBind(platform: Int, phone: String, code: String, callBack: ApiCallback<*>?): Call {
        val info = UserApiInfo("unBinding")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>().also {
            it["platform"] = platform
            it["phone"] = phone
            it["code"] = code
        }
        request.userId = ""
        request.requestData = requestData
        val call = ApiFactory.getInstance().post(info, request, callBack)
        return call
    }

    /**
     * 忘记密码：验证手机号
     */
    fun verifyPhone(phoneNum: String, captcha: String, callBack: ApiCallback<*>?): Call {
        // First step of the forgotten-password flow: it sends only phone and code. findPassword,
        // the next step, sends the phone and new password but no code.
        val info = UserApiInfo("doForget")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>().also {
            it["phone"] = phoneNum
            it["code"] = captcha
        }
        request.requestData = requestData
        val call = ApiFactory.getInstance().post(info, request, callBack)
        return call
    }

    /**
     * 忘记密码：重置密码
     */
    fun findPassword(phoneNum: String, password: String, callBack: ApiCallback<UserInfoResult>?): Call {
        val info = UserApiInfo("doResetPassword")
        val request = CommonRequest<HashMap<String, Any>>()
        request.requestData = HashMap<String, Any>().also {
            it["phone"] = phoneNum
            it["password"] = password
            // confirmPassword is filled from the same argument as password, so the two always
            // match in the request; any comparison of two typed entries has to happen before this
            // call.
            it["confirmPassword"] = password
            it["clientId"] = SharedPreferencesManager.getInstance().getString("clientId")
            val riskControl: HashMap<String, Any> = hashMapOf()
            riskControl["blackBox"] = SharedPreferencesManager.getInstance().getString("td_device_id")
            it["riskControl"] = riskControl
        }
        return ApiPoster.post(info, request, callBack)

    }

    /**
     * 重置密码
     */
    fun resetPassword(oldPassword: String, password: String, callBack: ApiCallback<*>?): Call {
        // Old and new passwords go out as given; unlike autoLogin's userId they are not passed
        // through encryptPassword.
        val info = UserApiInfo("doReset")
        val reqData = HashMap<String, Any>()
        val request = CommonRequest<Any>()
        reqData["oldPassword"] = oldPassword
        reqData["newPassword"] = password
        request.requestData = reqData
        request.userId = ""
        val call = ApiFactory.getInstance().post(info, request, callBack)
        return call
    }

    /**
     * 设置密码
     */
    fun setPassword(password: String, callBack: ApiCallback<*>?): Call {
        val info = UserApiInfo("setPassword")
        val reqData = HashMap<String, Any>()
        val request = CommonRequest<Any>()
        reqData["password"] = password
        // As in findPassword, the single argument fills both password and confirmPassword.
        reqData["confirmPassword"] = password
        request.requestData = reqData
        request.userId = ""
        val call = ApiFactory.getInstance().post(info, request, callBack)
        return call
    }

    /**
     * 查询手机号是否已注册
     */
    fun isRegister(phoneNum: String, callBack: ApiCallback<RegisterResultBean>?): Call {
        // userId is left unset and only the phone is sent, so this check can run before anyone is
        // logged in.
        val info = UserApiInfo("isRegister")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>().also {
            it["phone"] = phoneNum
        }
        request.requestData = requestData
        val call = ApiFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 修改手机号前置接口
     */
    fun changePhone(phoneNum: String, callBack: ApiCallback<*>?): Call {
        // Sends the current phone as oldPhone under the action getUserCurrentPhone; resetPhone
        // later sends that same old phone together with its code.
        val info = UserApiInfo("getUserCurrentPhone")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>().also {
            it["oldPhone"] = phoneNum
        }
        request.requestData = requestData
        request.userId = ""
        val call = ApiFactory.getInstance().post(info, request, callBack)
        return call
    }

    /**
     * 修改手机号
     */
    fun resetPhone(oldPhoneNum: String, oldCaptcha: String, phoneNum: String, captcha: String, callBack: ApiCallback<UserInfoResult>?): Call {
        // Both phones need their own captcha: the old one's goes under oldCode and the new one's
        // under code.
        val info = UserApiInfo("resetUserPhone")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>().also {
            it["oldPhone"] = oldPhoneNum
            it["oldCode"] = oldCaptcha
            it["phone"] = phoneNum
            it["code"] = captcha
        }
        request.requestData = requestData
        request.userId = ""
        val call = ApiFactory.getInstance().post(info, request, callBack)
        return call
    }

    /**
     * 支付宝绑定
     */
    fun aliFull(target_id: String, phone: String, code: String, callBack: ApiCallback<UserInfoResult>?): Call {
        // Links a phone to the Alipay targetId through ApiPoster with riskControl, but without a
        // clientId.
        val info = UserApiInfo("doBindAliPay")
        val request = CommonRequest<HashMap<String, Any>>()
        request.requestData = HashMap<String, Any>().also {
            it["targetId"] = target_id
            it["phone"] = phone
            it["code"] = code
            val riskControl: HashMap<String, Any> = hashMapOf()
            riskControl["blackBox"] = SharedPreferencesManager.getInstance().getString("td_device_id")
            it["riskControl"] = riskControl
        }
        return ApiPoster.post(info, request, callBack)
    }

    /**
     * 支付宝登录
     */
    fun aliLogin(auth_code: String,
                 alipay_open_id: String,
                 alipay_user_id: String,
                 target_id: String,
                 client_id: String,
                 callBack: ApiCallback<String>?): Call {
        // The callback is typed String here, while the other login methods deliver a
        // UserInfoResult.
        val info = UserApiInfo("aliPayLogin")
        val request = CommonRequest<HashMap<String, Any>>()
        request.requestData = HashMap<String, Any>().also {
            it["authCode"] = auth_code
            it["alipayOpenId"] = alipay_open_id
            it["alipayUserId"] = alipay_user_id
            it["targetId"] = target_id
            it["clientId"] = client_id
            val riskControl: HashMap<String, Any> = hashMapOf()
            riskControl["blackBox"] = SharedPreferencesManager.getInstance().getString("td_device_id")
            it["riskControl"] = riskControl
        }
        return ApiPoster.post(info, request, callBack)
    }

    /**
     * 支付宝授权
     */
    fun aliBind(authCode: String,
                alipayOpenId: String,
                alipayUserId: String,
                targetId: String,
                callBack: ApiCallback<UserInfoResult>?): Call {
        // Unlike aliLogin, this goes straight through ApiFactory with an empty userId and carries
        // no clientId or riskControl.
        val info = UserApiInfo("doAliChatB")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>().also {
            it["authCode"] = authCode
            it["alipayOpenId"] = alipayOpenId
            it["alipayUserId"] = alipayUserId
            it["targetId"] = targetId
        }
        request.requestData = requestData
        request.userId = ""
        val call = ApiFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 阿里登录授权
     */
    fun aliOauth(clientId: String, callBack: ApiCallback<AliOauthResult>?): Call {
        // Uses ApiPoster.postAliOauth2 instead of post; only the clientId is sent and the answer
        // is parsed as AliOauthResult.
        val info = UserApiInfo("getAliOauth2")
        val request = CommonRequest<HashMap<String, Any>>()
        request.requestData = HashMap<String, Any>().also {
            it["clientId"] = clientId
        }
        return ApiPoster.postAliOauth2(info, request, callBack)
    }


    /**
     * 获取验证码（短信或语音）
     */
    fun getCaptcha(phoneNum: String, isVoice: Boolean, code: String, risk: Boolean, callBack: ApiCallback<*>?): Call {
        // isVoice selects the action: getCaptcha(phone, true, ...) posts doVoiceCode and
        // getCaptcha(phone, false, ...) posts doCode. The code argument travels under the key
        // checkUser and risk is sent as a boolean.
        val info = UserApiInfo(if (isVoice) "doVoiceCode" else "doCode")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>().also {
            it["phone"] = phoneNum
            it["checkUser"] = code
            it["risk"] = risk
        }
        request.requestData = requestData
        val call = ApiFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 自动登录
     */
    fun autoLogin(uid: String, callBack: ApiCallback<*>?): Call {
        // Sends the stored clientId and sso_token; the uid is then added by encryptPassword.
        val info = UserApiInfo("doAutoLogin")
        val request = CommonRequest<HashMap<String, Any>>()
        val params = HashMap<String, Any>().also {
            it["clientId"] = SharedPreferencesManager.getInstance().getString("clientId")
            it["ssoToken"] = SharedPreferencesManager.getInstance().getString("sso_token")
        }
        // encryptPassword writes userId and isEncrypt into params in place, so its return value
        // can be ignored and the same map is attached to the request below.
        encryptPassword(params, "userId", uid)//userId 按密码方式加密
        request.userId = ""
        request.requestData = params
        return ApiPoster.post(info, request, callBack)
    }

    /**
     * 获取用户客户端信息
     */
    fun getUserClient(uid: String, callBack: ApiCallback<*>?): Call {
        // Posts a plain map, not a CommonRequest, to the user_front pull service with the
        // GET_USER_CLIENT action.
        val info = LapisApiInfo("public_platform.user_sys.user_front.pull", "GET_USER_CLIENT")
        val params = HashMap<String, Any>().also {
            val applicationContext: Context = AppContextHolder.getApplicationContext()
            // The client value depends only on the running app's package name: "2" when it equals
            // the fixed package, "1" for every other app.
            if ("com.renmera.coach" == applicationContext.packageName) {
                it["client"] = "2"
            } else {
                it["client"] = "1"
            }
            it["user_id"] = uid
        }
        val call = ApiFactory.getInstance().post(info, params, callBack)
        return call
    }

    /**
     * Puts originPwd under key in params, along with an isEncrypt flag that tells which form was
     * sent, and returns the same map. When AppConfig.needEncrypt is true the value is
     * DES-encrypted with the leokey read from preferences at call time; otherwise it is stored as
     * given.
     */
    fun encryptPassword(params: HashMap<String, Any>, key: String, originPwd: String): HashMap<String, Any> {
        if (AppConfig.needEncrypt) {  //需要加密
            val leoKey = SharedPreferencesManager.getInstance().getString("leokey")
            // toByteArray uses UTF-8, and the key is read on every call, so a leokey stored later
            // applies to the next request.
            val password = DesCipher.encrypt(originPwd.toByteArray(), leoKey)
            params[key] = password
            params["isEncrypt"] = true
        } else {
            // The unencrypted branch still writes isEncrypt = false, so the flag is present in
            // both cases.
            params[key] = originPwd
            params["isEncrypt"] = false
        }
        return params
    }

    /**
     * 拉取用户信息
     */
    fun getUserInfoDetail(callBack: ApiCallback<UserMessageResult>?): Call {
        // Same pull service as getUserClient but with the GET_USER_INFO action; user_id is sent as
        // an empty string rather than the cached id.
        val info = LapisApiInfo("public_platform.user_sys.user_front.pull", "GET_USER_INFO")
        val params = HashMap<String, Any>()
        params["user_id"] = ""
        val call = ApiFactory.getInstance().post(info, params, callBack)
        return call
    }

    /**
     * 校验用户是否有效
     */
    fun getUserStatus(callBack: ApiCallback<UserInfoStatusResponse>?): Call {
        // If UserInfoManager holds no user, params stay empty and the request is still posted
        // without a userId.
        val info = PlatformApiInfo("app/api/dubbo/v1/rights/findUserStatus")
        val params = HashMap<String, Any>()
        val userBean = UserInfoManager.getInstance().userInfo
        userBean?.let {
            params["userId"] = it.user_id
        }
        val call = ApiFactory.getInstance().post(info, params, callBack)
        return call
    }

    /**
     * 渠道统计接口
     */
    fun setUtmOrigin(callBack: ApiCallback<CommonResponse>?, sourceInfo: String): Call {
        // A plain map is posted here, so requestData is nested by hand next to a top-level userId,
        // which is added only when a cached user exists. The callback comes first in this method's
        // parameters.
        val info = RpcApiInfo("com.lanvivia.user.client.core.UserApi", "addUserSourceTag")
        val params = HashMap<String, Any>()
        val requestData = HashMap<String, Any>()
        requestData["sourceInfo"] = sourceInfo
        params["requestData"] = requestData
        UserInfoManager.getInstance().userInfo?.let {
            params["userId"] = it.user_id
        }
        val call = ApiFactory.getInstance().post(info, params, callBack)
        return call
    }

    /**
     * 拉取是否需要冷启动
     */
    fun judgeColdstartOrNot(callBack: ApiCallback<RegisterLoginColdStartBean>?): Call {
        // Same pull service again with the NEED_COOL_BOOT action and an empty user_id.
        val info = LapisApiInfo("public_platform.user_sys.user_front.pull", "NEED_COOL_BOOT")
        val params = HashMap<String, Any>().also {
            it["user_id"] = ""
        }
        val call = ApiFactory.getInstance().post(info, params, callBack)
        return call
    }

    /**
     * 账号相关确认，获得是否有修改过手机号以及手机号信息
     */
    fun getPhonenumberModifyMes(callBack: ApiCallback<LoginAccountModifyReponseBean>?): Call {
        // The third argument picks version v2. userId is always present: the cached id, or an
        // empty string when no user is cached, whereas getUserStatus leaves the key out.
        val info = RpcApiInfo("com.lanvivia.user.client.core.UserApi", "checkEditPhone", "v2")
        val params = HashMap<String, Any>()
        UserInfoManager.getInstance().userInfo?.let {
            params["userId"] = it.user_id
        } ?: let {
            params["userId"] = ""
        }
        val call = ApiFactory.getInstance().post(info, params, callBack)
        return call
    }

    /**
     * 账号确认注销
     */
    fun doDeleteAccount(code: String, callBack: ApiCallback<String>): Call? {
        // The fields are filled only when a cached user exists; with none, an empty requestData
        // with no userId is still posted.
        val info = RpcApiInfo("com.lanvivia.user.client.core.PhpFrontAppApi", "doDeleteAccount", "v2")
        val request = CommonRequest<Any>()
        val params = HashMap<String, Any>()
        UserInfoManager.getInstance().userInfo?.let {
            // ssotoken and phone come from the cached user, not from arguments; only the
            // confirmation code is supplied by the caller.
            params["ssotoken"] = UserInfoManager.getInstance().userInfo.sso_token
            params["phone"] = UserInfoManager.getInstance().userInfo.phone
            params["code"] = code
            request.userId = it.user_id
        }
        request.requestData = params;
        val call = ApiFactory.getInstance().post(info, request, callBack)
        return call
    }

    /**
     * 重新激活账号
     */
    fun reActiveAccount(phone: String, callBack: ApiCallback<String>): Call {
        // Only the phone is sent and userId stays unset, so reactivation works without a cached
        // user.
        val info = RpcApiInfo("com.lanvivia.user.client.core.PhpFrontAppApi", "reActiveAccount", "v2")
        val request = CommonRequest<Any>()
        val params = HashMap<String, Any>()
        params["phone"] = phone
        request.requestData = params;
        val call = ApiFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 1键登录
     */
    fun oneClickLoginWithRegister( loginToken: String, carrier: String, appId: String ,callBack: ApiCallback<UserInfoResult>): Call {
        // The token, carrier and appId come from the caller; sourceId is always 0, and clientId
        // and riskControl are added as in the other logins.
        val info = UserApiInfo("oneClickLoginWithRegister")
        val request = CommonRequest<HashMap<String, Any>>()
        val requestData = HashMap<String, Any>().also {
            it["loginToken"] = loginToken
            it["sourceId"] = 0
            it["clientId"] = SharedPreferencesManager.getInstance().getString("clientId")
            it["carrier"] = carrier
            it["appId"] = appId
            val riskControl: HashMap<String, Any> = hashMapOf()
            riskControl["blackBox"] = SharedPreferencesManager.getInstance().getString("td_device_id")
            it["riskControl"] = riskControl
        }
        request.requestData = requestData
        return ApiPoster.post(info, request, callBack)
    }


    /**
     * 查询用户注销信息
     */
    fun queryUserCancelInfo(callBack: ApiCallback<UnRegisterInfo>): Call {
        // isNeedTost is set to false on this descriptor before posting; none of the other methods
        // set it.
        val info = RpcApiInfo("com.lanvivia.venom.api.jsonrpc.service.UserCancelFrontService", "queryUserCancelInfo", "v2")
        val request = CommonRequest<Any>()
        val params = HashMap<String, Any>()
        if (UserInfoManager.getInstance().userInfo != null) {
            request.userId = UserInfoManager.getInstance().userInfo.user_id
        }
        request.requestData = params;
        info.isNeedTost = false
        val call = ApiFactory.getInstance().post(info, request, callBack)
        return call
    }

    /**
     *  撤销注销
     */
    fun userCancelRevoke(callBack: ApiCallback<CancelRevokeResult>): Call? {
        // requestData is empty, so the request carries only the cached user's id, and no id at all
        // when nobody is cached.
        val info = RpcApiInfo("com.lanvivia.venom.api.jsonrpc.service.UserCancelFrontService", "userCancelRevoke", "v2")
        val request = CommonRequest<Any>()
        val params = HashMap<String, Any>()
        if (UserInfoManager.getInstance().userInfo != null) {
            request.userId = UserInfoManager.getInstance().userInfo.user_id
        }
        request.requestData = params;
        val call = ApiFactory.getInstance().post(info, request, callBack)
        return call
    }

    /**
     *  用户注销
     */
    fun userCancel(code: String, callBack: ApiCallback<UnRegisterInfo>): Call? {
        // Like doDeleteAccount, the phone comes from the cached user and the code from the caller,
        // but no ssotoken is sent.
        val info = RpcApiInfo("com.lanvivia.venom.api.jsonrpc.service.UserCancelFrontService", "userCancel", "v2")
        val request = CommonRequest<Any>()
        val params = HashMap<String, Any>()
        UserInfoManager.getInstance().userInfo?.let {
            params["phone"] = UserInfoManager.getInstance().userInfo.phone
            params["code"] = code
            request.userId = it.user_id
        }
        request.requestData = params;
        val call = ApiFactory.getInstance().post(info, request, callBack)
        return call
    }


    /**
     * 校验语音验证码
     */
    fun verifyVoiceCode(phone: String, code: String, callBack: ApiCallback<String>): Call {
        // Sends the phone and code with no userId set, so the check does not depend on a cached
        // user.
        val info = RpcApiInfo("com.lanvivia.user.client.core.PhpFrontAppApi","verifyVoiceCode", "v2")
        val request = CommonRequest<Any>()
        val params = HashMap<String, Any>()
        request.requestData=params.also {
            it["phone"]=phone
            it["code"]=code
        }
        val call = ApiFactory.getInstance().post(info, request, callBack)
        return call
    }
}
