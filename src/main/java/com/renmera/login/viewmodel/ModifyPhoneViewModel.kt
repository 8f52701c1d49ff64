/*
 * Runs four account requests through AccountApi: changing the phone, checking whether a phone is
 * registered, resetting the phone with old and new codes, and loading user details. Each request
 * posts its callback result into its own private MutableLiveData, and a getter hands that out as
 * read-only LiveData for the screen to observe. postValue accepts the callback from any thread. A
 * late observer still receives the last value posted. The requests share no state and no call
 * order is enforced.
 */
package com.renmera.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserMessageResult
import com.renmera.login.account.AccountApi
import com.renmera.login.account.ApiResult
import com.renmera.login.model.bean.RegisterResultBean

class ModifyPhoneViewModel : ViewModel() {
    private val changePhoneResult = MutableLiveData<ApiResult<Any>>()
    fun changePhone(phone: String) {
        AccountApi.changePhone(phone) {
            changePhoneResult.postValue(it)
        }
    }

    fun requestChangePhoneRequest(): LiveData<ApiResult<Any>> {
        return changePhoneResult
    }


    private val isRegisterResult = MutableLiveData<ApiResult<RegisterResultBean>>()
    fun isRegister(phone: String) {
        AccountApi.isRegister(phone) {
            isRegisterResult.postValue(it)
        }
    }

    fun requestIsRegisterResult(): LiveData<ApiResult<RegisterResultBean>> {
        return isRegisterResult
    }


    private val resetPhoneResult = MutableLiveData<ApiResult<UserInfoResult>>()
    /**
     * All four strings go to AccountApi unchecked, so any validation of numbers or captchas has to
     * happen before this call.
     */
    fun resetPhone(oldPhoneNum: String, oldCaptcha: String, newPhone: String, newCode: String) {
        AccountApi.resetPhone(oldPhoneNum, oldCaptcha, newPhone, newCode) {
            resetPhoneResult.postValue(it)
        }
    }

    fun requestRestPhoneResult(): LiveData<ApiResult<UserInfoResult>> {
        return resetPhoneResult
    }

    /**
     * Each call overwrites the previous value, so observers only ever see the most recent user
     * detail.
     */
    private val userInfoResult = MutableLiveData<ApiResult<UserMessageResult>>()
    fun getUserInfoDetail() {
        AccountApi.getUserInfoDetail {
            userInfoResult.postValue(it)
        }
    }

    fun requestUserInfo():LiveData<ApiResult<UserMessageResult>>{
        return userInfoResult
    }

}
