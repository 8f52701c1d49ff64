/*
 * Backs the login and registration screens. Each action method passes its arguments to AccountApi
 * and posts the callback's ApiResult into a dedicated MutableLiveData, which a matching request
 * method exposes as read-only LiveData. Callers observe that LiveData, then call the action. The
 * last posted value stays stored, so re-subscribing, for example after a configuration change,
 * replays it. phoneLiveData and preLoginSuccess are state set by the screens themselves rather
 * than by AccountApi.
 */
package com.renmera.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserMessageResult
import com.renmera.login.account.AccountApi
import com.renmera.login.account.ApiResult
import com.renmera.login.model.bean.AliOauthResult
import com.renmera.login.model.bean.RegisterResultBean

/**
 *
 * 登录/注册viewmodel
 */
class LoginRegisterViewModel : ViewModel() {

    private val aliOauthResult = MutableLiveData<ApiResult<AliOauthResult>>()
    private val isRegisterResult = MutableLiveData<ApiResult<RegisterResultBean>>()
    private val pwdLoginResult = MutableLiveData<ApiResult<UserInfoResult?>>()
    /**
     * Unlike the other results, this field is public and mutable, so callers can observe it
     * directly or through requestUserInfo, which returns this same object.
     */
    val userInfoResult = MutableLiveData<ApiResult<UserMessageResult>>()
    private val captchaLoginResult = MutableLiveData<ApiResult<UserInfoResult?>>()
    private val aliLoginResult = MutableLiveData<ApiResult<String>>()
    private val registerResult = MutableLiveData<ApiResult<UserInfoResult?>>()
    var phoneLiveData: MutableLiveData<String> = MutableLiveData<String>()
    var preLoginSuccess = MutableLiveData<Boolean>()

    /**
     * 一键登录成功
     */
    fun setPreLoginSuccess(preSuccess: Boolean) {
        // Because postValue delivers later on the main thread, reading preLoginSuccess.value right
        // after this call can still give the previous value.
        preLoginSuccess.postValue(preSuccess)
    }


    fun requestPreLoginSuccess(): LiveData<Boolean> {
        return preLoginSuccess;
    }

    fun getAliOauth(clientId: String) {
        AccountApi.getAliOauth(clientId) {
            aliOauthResult.postValue(it)
        }
    }

    fun requestAliOauth(): LiveData<ApiResult<AliOauthResult>> {
        return aliOauthResult
    }

    fun isRegister(phone: String) {
        AccountApi.isRegister(phone) {
            isRegisterResult.postValue(it)
        }
    }

    fun requestIsRegisterResult(): LiveData<ApiResult<RegisterResultBean>> {
        return isRegisterResult
    }

    /**密码登录
     *
     */
    fun passwordLogin(phone: String, pwd: String) {
        AccountApi.passwordLogin(phone, pwd) {
            pwdLoginResult.postValue(it)
        }
    }

    fun requestPwdLoginResult(): LiveData<ApiResult<UserInfoResult?>> {
        return pwdLoginResult
    }

    fun getUserInfoDetail() {
        AccountApi.getUserInfoDetail {
            userInfoResult.postValue(it)
        }
    }

    fun requestUserInfo(): LiveData<ApiResult<UserMessageResult>> {
        return userInfoResult
    }

    fun captchaLogin(phone: String, captcha: String) {
        AccountApi.captchaLogin(phone, captcha) {
            captchaLoginResult.postValue(it)
        }
    }

    fun requestCaptchaResult(): LiveData<ApiResult<UserInfoResult?>> {
        return captchaLoginResult
    }

    /**
     * The ApiResult here carries a String rather than a user bean, so its observers handle a
     * different payload than the password and captcha logins do.
     */
    fun aliLogin(authCode: String,
                 alipayOpenId: String,
                 userId: String,
                 targetId: String,
                 clientId: String) {
        AccountApi.aliLogin(authCode, alipayOpenId, userId, targetId, clientId) {
            aliLoginResult.postValue(it)
        }
    }

    fun requestAliLogin(): LiveData<ApiResult<String>> {
        return aliLoginResult
    }

    /**
     * The result holds a nullable UserInfoResult, so observers must allow for an ApiResult with no
     * user data, as with the password and captcha logins.
     */
    fun register(phoneNum: String, captcha: String) {
        AccountApi.register(phoneNum, captcha) {
            registerResult.postValue(it)
        }
    }

    fun requestRegisterResult(): LiveData<ApiResult<UserInfoResult?>> {
        return registerResult
    }

}
