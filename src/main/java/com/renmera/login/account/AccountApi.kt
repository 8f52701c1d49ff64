/*
 * Wraps the login and account requests of LoginApi, plus one BusinessApi lookup, behind calls that
 * take a Kotlin lambda. Each public method wraps the caller's lambda in a private ApiCallback
 * subclass and passes that as the last argument of the matching request. When the request
 * completes, the subclass turns onSuccess, onError or onFailure into a call of the lambda. Most
 * lambdas receive an ApiResult holding a status and either the payload or an ErrorResponse;
 * getBindInfo, findPassword and getVerifyPhone hand back the bare payload instead. The object
 * keeps no fields, so nothing is shared between calls.
 */
package com.renmera.login.account

import com.common.business.api.BusinessApi
import com.common.business.bean.common.SmallPicEntrance
import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserMessageResult
import com.renmera.login.api.LoginApi
import com.renmera.login.model.bean.AliOauthResult
import com.renmera.login.model.bean.BindResult
import com.renmera.login.model.bean.RegisterResultBean
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import okhttp3.Request

/**
 * 用户信息类接口
 */
object AccountApi {
    /**
     * 获取手机号和邮箱换绑信息
     * @param result 绑定成功返回回调
     */
    fun getBindInfo(result: (BindResult.BindData) -> Unit) {
        // The lambda receives only the inner BindData. BindInfoCallback overrides nothing but
        // onSuccess, so on an error, a failure or an empty body the caller is never called back.
        LoginApi.getBindInfo(BindInfoCallback(result))
    }

    /**
     * 获取支付宝授权信息
     * @param clientId 客户端ID
     * @param result 获取支付宝授权信息返回回调
     */
    fun getAliOauth(clientId: String, result: (ApiResult<AliOauthResult>) -> Unit) {
        // A server error reaches the lambda as status 3. AliOauthCallback has no onFailure
        // override, so a transport failure produces no callback.
        LoginApi.aliOauth(clientId, AliOauthCallback(result))
    }

    fun aliBind(authCode: String, alipayOpenId: String, userId:String, targetId: String, result: (ApiResult<UserInfoResult>) -> Unit) {
        // This is one of three adapters that also override onFailure, so the lambda can see status
        // 1, 2 or 3 here.
        LoginApi.aliBind(authCode, alipayOpenId, userId, targetId, AliBindCallback(result))
    }

    fun unbind(phone: String, code: String, type: Int, result: (ApiResult<Any>) -> Unit) {
        // The arguments are reordered: LoginApi.unBind takes type first, then phone and code. On
        // success the lambda gets ApiResult(null, 1) and the response body is dropped.
        LoginApi.unBind(type, phone, code, UnbindCallback(result))
    }

    /**
     * 查询用户信息
     * @param result 查询结果回调
     */
    fun getUserInfoDetail(result: (ApiResult<UserMessageResult>) -> Unit) {
        // On success the lambda gets status 1 with the UserMessageResult, which may be null. A
        // server error gives status 3 with the ApiResponse wrapped in an ErrorResponse.
        LoginApi.getUserInfoDetail(UserInfoDetailCallback(result))
    }

    fun findPassword(phone: String, password: String, result: (UserInfoResult?) -> Unit) {
        // The lambda gets the UserInfoResult from onSuccess unchanged, possibly null, and is
        // called only on that path.
        LoginApi.findPassword(phone, password, FindPasswordCallback(result))
    }

    fun getVerifyPhone(phone: String, code: String, result: (CommonResponse?) -> Unit) {
        // The CommonResponse from onSuccess is passed through as is, possibly null. No error or
        // failure path reaches the lambda.
        LoginApi.verifyPhone(phone, code, VerifyPhoneCallback(result))
    }

    fun doCaptcha(phoneNum: String, flag: Boolean, code: String, result: (ApiResult<Any>) -> Unit) {
        // The fourth argument to getCaptcha is always false from this method. On success the
        // CommonResponse body is dropped and the lambda gets ApiResult(null, 1).
        LoginApi.getCaptcha(phoneNum, flag, code, false, CaptchaCallback(result))
    }

    /**
     * Only success is reported, as status 1 with the RegisterResultBean. A rejected or failed
     * check never calls the lambda.
     */
    fun isRegister(phone: String, result: (ApiResult<RegisterResultBean>) -> Unit) {
        LoginApi.isRegister(phone, RegisterCheckCallback(result))
    }

    /**
     * 密码登录
     * @param phoneNum 手机号
     * @param password 密码
     * @param result 密码登录返回回调
     */
    fun passwordLogin(phoneNum: String, password: String, result: (ApiResult<UserInfoResult>) -> Unit) {
        // For example, a rejected login arrives at PasswordLoginCallback.onError. That runs the
        // base handler and then passes ApiResult(null, 3, ErrorResponse(apiResponse = netModel))
        // to result.
        LoginApi.passwordLogin(phoneNum, password, PasswordLoginCallback(result))
    }

    /**
     * 验证码登录
     */
    fun captchaLogin(phoneNum: String, captcha: String, result: (ApiResult<UserInfoResult>) -> Unit) {
        // Same outcomes as passwordLogin: status 1 with the UserInfoResult, or status 3 with the
        // error wrapped. A transport failure is not reported.
        LoginApi.captchaLogin(phoneNum, captcha, CaptchaLoginCallback(result))
    }

    /**
     * 支付宝授权登录
     */
    fun aliLogin(authCode: String, alipayOpenId: String, userId: String, targetId: String, clientId: String, result: (ApiResult<String>) -> Unit) {
        // The success payload is a String rather than a UserInfoResult. A transport failure gives
        // ApiResult(null, status = 2) with no ErrorResponse.
        LoginApi.aliLogin(authCode, alipayOpenId, userId, targetId, clientId, AliLoginCallback(result))
    }

    /**
     * 注册
     * @param phoneNum 注册手机号
     * @param captcha 验证码
     * @param result 注册返回回调
     */
    fun register(phoneNum: String, captcha: String, result: (ApiResult<UserInfoResult>) -> Unit) {
        // On success the lambda gets the UserInfoResult with status 1; a server error gives status
        // 3.
        LoginApi.register(phoneNum, captcha, RegisterCallback(result))
    }

    fun wechatFillInfo(phoneNum: String, captcha: String, clientId: String, unionid: String, nickname: String, headimgurl: String, sex: Int, result: (ApiResult<UserInfoResult>) -> Unit) {
        // All seven values are forwarded in the order received. Errors give status 3, and
        // transport failures are not reported.
        LoginApi.wechatFillInfo(phoneNum, captcha, clientId, unionid, nickname, headimgurl, sex, WechatFillInfoCallback(result))
    }

    fun aliFull(targetId: String, phone: String, code: String, result: (ApiResult<UserInfoResult>) -> Unit) {
        // Success gives status 1 with the UserInfoResult and a server error gives status 3. Like
        // WechatFillInfoCallback, AliFullCallback does not call super.onError before invoking
        // result.
        LoginApi.aliFull(targetId, phone, code, AliFullCallback(result))
    }

    fun changePhone(phone: String, result: (ApiResult<Any>) -> Unit) {
        // Unlike unbind and setPassword, success passes the server's response body through in the
        // ApiResult.
        LoginApi.changePhone(phone, ChangePhoneCallback(result))
    }

    fun resetPhone(oldPhoneNum: String, oldCaptcha: String, newPhone: String, newCode: String, result: (ApiResult<UserInfoResult>) -> Unit) {
        // Only success is reported here. ResetPhoneCallback has no onError or onFailure, so the
        // lambda is not called when the reset is refused or the request fails.
        LoginApi.resetPhone(oldPhoneNum, oldCaptcha, newPhone, newCode, ResetPhoneCallback(result))
    }

    fun resetPassword(oldPassword: String, newPwd: String, result: (ApiResult<Any>) -> Unit) {
        // The response body on success is passed through unchanged as an Any.
        LoginApi.resetPassword(oldPassword, newPwd, ResetPasswordCallback(result))
    }

    /**
     * 场景码扫描接入：根据传入的小程序场景码及展位码获取小程序小图标相关信息及跳转链接信息
     * @param sceneCode 小程序场景码
     * @param exhibitionBoothCode 小程序展位码
     * @param result 结果回调
     */
    fun getExhibitionBoothByScene(sceneCode: String, exhibitionBoothCode: String, result: (ApiResult<SmallPicEntrance>) -> Unit) {
        // This is the only request routed through BusinessApi. It is also the only one whose
        // transport failure carries an ErrorResponse, built from the ApiRequest.
        BusinessApi.getExhibitionBoothByScene(sceneCode, exhibitionBoothCode, ExhibitionBoothCallback(result))
    }


    fun setPassword(pwd: String, result: (ApiResult<Any>) -> Unit) {
        // On success the lambda gets ApiResult(null, 1), whatever the body held; a server error
        // gives status 3.
        LoginApi.setPassword(pwd, SetPasswordCallback(result))
    }

    // ApiResult 状态码：1 成功，2 请求失败（onFailure），3 接口返回错误（onError）

    private class UserInfoDetailCallback constructor(private val result: (ApiResult<UserMessageResult>) -> Unit) : ApiCallback<UserMessageResult>() {
        override fun onSuccess(response: UserMessageResult?) {
            result.invoke(ApiResult(response, 1))
        }

        override fun onError(netModel: ApiResponse?) {
            // super.onError runs before the lambda, so the base class's own error handling has
            // finished by the time the caller sees status 3.
            super.onError(netModel)
            result.invoke(ApiResult(null, 3, ErrorResponse(apiResponse = netModel)))
        }
    }

    private class BindInfoCallback constructor(private val result: (BindResult.BindData) -> Unit) : ApiCallback<BindResult>() {
        override fun onSuccess(bindResult: BindResult?) {
            // The lambda fires only when both the result and its data are non-null; in every other
            // case this adapter does nothing.
            if (bindResult != null && bindResult.data != null) {
                val data = bindResult.data!!
                result.invoke(data)
            }
        }
    }

    private class AliOauthCallback constructor(private val result: (ApiResult<AliOauthResult>) -> Unit) : ApiCallback<AliOauthResult>() {
        override fun onSuccess(response: AliOauthResult?) {
            result.invoke(ApiResult(response, 1))
        }

        override fun onError(netModel: ApiResponse?) {
            super.onError(netModel)
            result.invoke(ApiResult(null, 3, ErrorResponse(apiResponse = netModel)))
        }
    }

    private class AliBindCallback constructor(private val result: (ApiResult<UserInfoResult>) -> Unit) : ApiCallback<UserInfoResult>() {
        override fun onSuccess(response: UserInfoResult?) {
            result.invoke(ApiResult(response, 1))
        }

        override fun onError(netModel: ApiResponse) {
            super.onError(netModel)
            result.invoke(ApiResult(null, 3, ErrorResponse(apiResponse = netModel)))
        }

        /**
         * The failure result carries neither a payload nor an ErrorResponse, so callers can only
         * branch on status 2.
         */
        override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
            super.onFailure(apiRequest, callback, request)
            result.invoke(ApiResult(null, status = 2))
        }
    }

    private class UnbindCallback constructor(private val result: (ApiResult<Any>) -> Unit) : ApiCallback<Any>() {
        override fun onSuccess(response: Any?) {
            // The response is ignored; a successful unbind always reports a null payload.
            result.invoke(ApiResult(null, status = 1))
        }

        override fun onError(netModel: ApiResponse) {
            super.onError(netModel)
            result.invoke(ApiResult(null, 3, ErrorResponse(apiResponse = netModel)))
        }
    }

    private class FindPasswordCallback constructor(private val result: (UserInfoResult?) -> Unit) : ApiCallback<UserInfoResult>() {
        override fun onSuccess(response: UserInfoResult?) {
            result.invoke(response)
        }
    }

    private class VerifyPhoneCallback constructor(private val result: (CommonResponse?) -> Unit) : ApiCallback<CommonResponse>() {
        override fun onSuccess(commonBean: CommonResponse?) {
            result.invoke(commonBean)
        }
    }

    /**
     * Typed as ApiCallback<CommonResponse> although the lambda expects ApiResult<Any>. The body is
     * never read, so the types do not need to match.
     */
    private class CaptchaCallback constructor(private val result: (ApiResult<Any>) -> Unit) : ApiCallback<CommonResponse>() {
        override fun onSuccess(commonBean: CommonResponse?) {
            result.invoke(ApiResult(null, status = 1))
        }

        override fun onError(response: ApiResponse) {
            super.onError(response)
            result.invoke(ApiResult(null, 3, ErrorResponse(apiResponse = response)))
        }
    }

    private class RegisterCheckCallback constructor(private val result: (ApiResult<RegisterResultBean>) -> Unit) : ApiCallback<RegisterResultBean>() {
        /**
         * This is the only override, so status 3 and status 2 never occur for a registration
         * check.
         */
        override fun onSuccess(response: RegisterResultBean?) {
            result.invoke(ApiResult(response, 1))
        }
    }

    private class PasswordLoginCallback constructor(private val result: (ApiResult<UserInfoResult>) -> Unit) : ApiCallback<UserInfoResult>() {
        override fun onSuccess(userInfoBean: UserInfoResult?) {
            result.invoke(ApiResult(userInfoBean, 1))
        }

        override fun onError(netModel: ApiResponse) {
            super.onError(netModel)
            result.invoke(ApiResult(null, 3, ErrorResponse(apiResponse = netModel)))
        }
    }

    private class CaptchaLoginCallback constructor(private val result: (ApiResult<UserInfoResult>) -> Unit) : ApiCallback<UserInfoResult>() {
        override fun onSuccess(userInfoBean: UserInfoResult?) {
            result.invoke(ApiResult(userInfoBean, 1))
        }

        override fun onError(netModel: ApiResponse) {
            super.onError(netModel)
            result.invoke(ApiResult(null, 3, ErrorResponse(apiResponse = netModel)))
        }
    }

    private class AliLoginCallback constructor(private val result: (ApiResult<String>) -> Unit) : ApiCallback<String>() {
        override fun onSuccess(response: String?) {
            result.invoke(ApiResult(response, 1))
        }

        override fun onError(netModel: ApiResponse) {
            super.onError(netModel)
            result.invoke(ApiResult(null, 3, ErrorResponse(apiResponse = netModel)))
        }

        override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
            super.onFailure(apiRequest, callback, request)
            result.invoke(ApiResult(null, status = 2))
        }
    }

    private class RegisterCallback constructor(private val result: (ApiResult<UserInfoResult>) -> Unit) : ApiCallback<UserInfoResult>() {
        override fun onSuccess(userInfoResult: UserInfoResult?) {
            result.invoke(ApiResult(userInfoResult, 1))
        }

        override fun onError(netModel: ApiResponse) {
            super.onError(netModel)
            result.invoke(ApiResult(null, 3, ErrorResponse(apiResponse = netModel)))
        }
    }

    private class WechatFillInfoCallback constructor(private val result: (ApiResult<UserInfoResult>) -> Unit) : ApiCallback<UserInfoResult>() {
        override fun onSuccess(userInfoResult: UserInfoResult?) {
            result.invoke(ApiResult(userInfoResult, 1))
        }

        override fun onError(netModel: ApiResponse) {
            // result is invoked straight away with status 3, without the super.onError call that
            // the other error handlers make first.
            result.invoke(ApiResult(null, 3, ErrorResponse(apiResponse = netModel)))
        }
    }

    private class AliFullCallback constructor(private val result: (ApiResult<UserInfoResult>) -> Unit) : ApiCallback<UserInfoResult>() {
        override fun onSuccess(userInfoResult: UserInfoResult?) {
            result.invoke(ApiResult(userInfoResult, 1))
        }

        override fun onError(netModel: ApiResponse) {
            // result is invoked straight away with status 3, without the super.onError call that
            // the other error handlers make first.
            result.invoke(ApiResult(null, 3, ErrorResponse(apiResponse = netModel)))
        }
    }

    private class ChangePhoneCallback constructor(private val result: (ApiResult<Any>) -> Unit) : ApiCallback<Any>() {
        override fun onSuccess(response: Any?) {
            // Passes the raw response through with status 1; it may be null.
            result.invoke(ApiResult(response, 1))
        }

        override fun onError(netModel: ApiResponse?) {
            super.onError(netModel)
            result.invoke(ApiResult(null, 3, ErrorResponse(apiResponse = netModel)))
        }
    }

    private class ResetPhoneCallback constructor(private val result: (ApiResult<UserInfoResult>) -> Unit) : ApiCallback<UserInfoResult>() {
        override fun onSuccess(userInfoResult: UserInfoResult?) {
            // This is the only override, so a refused phone reset never reaches the lambda.
            result.invoke(ApiResult(userInfoResult, 1))
        }
    }

    private class ResetPasswordCallback constructor(private val result: (ApiResult<Any>) -> Unit) : ApiCallback<Any>() {
        /**
         * A rejected password change is reported to result through onError with code 3.
         */
        override fun onSuccess(response: Any?) {
            result.invoke(ApiResult(response, 1))
        }

        override fun onError(netModel: ApiResponse?) {
            super.onError(netModel)
            result.invoke(ApiResult(null, 3, ErrorResponse(apiResponse = netModel)))
        }
    }

    /**
     * 小程序展位码接口回调
     */
    private class ExhibitionBoothCallback constructor(private val result: (ApiResult<SmallPicEntrance>) -> Unit) : ApiCallback<SmallPicEntrance>() {
        /**
         * The parameter is declared non-null, unlike the other onSuccess overrides, so the
         * ApiResult built here always holds a SmallPicEntrance.
         */
        override fun onSuccess(response: SmallPicEntrance) {
            result.invoke(ApiResult(response, 1))
        }

        override fun onError(netModel: ApiResponse) {
            super.onError(netModel)
            result.invoke(ApiResult(null, 3, ErrorResponse(apiResponse = netModel)))
        }

        override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
            super.onFailure(apiRequest, callback, request)
            // Unlike the other failure handlers, a transport failure here wraps the ApiRequest
            // in an ErrorResponse.
            result.invoke(ApiResult(null, 2, ErrorResponse(apiRequest)))
        }
    }

    private class SetPasswordCallback constructor(private val result: (ApiResult<Any>) -> Unit) : ApiCallback<Any>() {
        override fun onSuccess(response: Any?) {
            // The response is ignored, so a successful password set always reports a null payload
            // with status 1.
            result.invoke(ApiResult(null, status = 1))
        }


        override fun onError(netModel: ApiResponse?) {
            super.onError(netModel)
            result.invoke(ApiResult(null, 3, ErrorResponse(apiResponse = netModel)))
        }
    }
}
