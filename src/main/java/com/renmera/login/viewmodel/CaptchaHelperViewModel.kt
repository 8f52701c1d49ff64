/*
 * Runs two account checks, whether a phone is registered and sending a captcha. Each posts its
 * ApiResult into its own LiveData, which the screen observes through the matching request… getter.
 */
package com.renmera.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmera.login.account.AccountApi
import com.renmera.login.account.ApiResult
import com.renmera.login.model.bean.RegisterResultBean

class CaptchaHelperViewModel : ViewModel() {

    fun isRegister(phone: String) {
        AccountApi.isRegister(phone, isRegisterResult::postValue)
    }

    private val isRegisterResult = MutableLiveData<ApiResult<RegisterResultBean>>()
    fun requestIsRegisterResult(): LiveData<ApiResult<RegisterResultBean>> = isRegisterResult

    private val sendResult = MutableLiveData<ApiResult<Any>>()
    fun requestCaptcha(): LiveData<ApiResult<Any>> = sendResult

    /**
     * isVoice and code are passed through unchanged; postValue lets the result arrive from any
     * thread.
     */
    fun getCaptcha(phoneNum: String, isVoice: Boolean, code: String) {
        AccountApi.doCaptcha(phoneNum, isVoice, code, sendResult::postValue)
    }

}
