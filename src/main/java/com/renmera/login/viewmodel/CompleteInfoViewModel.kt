/*
 * Supplies a screen with the results of the account requests made after sign-in or third-party
 * authorization. Each action method hands its arguments to AccountApi and posts the callback
 * result into its own MutableLiveData, which the matching request method returns as read-only
 * LiveData. LiveData keeps the latest value, so an observer that subscribes late still gets the
 * last result.
 */
package com.renmera.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserMessageResult
import com.renmera.login.account.AccountApi
import com.renmera.login.account.ApiResult

/**
 *
 * 补充信息viewmodel
 */
class CompleteInfoViewModel : ViewModel() {

    private val userInfoResult = MutableLiveData<ApiResult<UserMessageResult>>()
    private val wxInfoResult = MutableLiveData<ApiResult<UserInfoResult>>()
    private val aliInfoResult = MutableLiveData<ApiResult<UserInfoResult>>()

    /**
     * postValue can be called from any thread and delivers on the main thread, so if two calls
     * finish before delivery, observers may only see the later result.
     */
    fun getUserInfoDetail() {
        AccountApi.getUserInfoDetail { result ->
            userInfoResult.postValue(result)
        }
    }

    fun requestUserInfo(): LiveData<ApiResult<UserMessageResult>> {
        return userInfoResult
    }

    fun wechatFillInfo(phoneNum: String, captcha: String, clientId: String, unionid: String, nickname: String, headimgurl: String, sex: Int) {
        AccountApi.wechatFillInfo(phoneNum, captcha, clientId, unionid, nickname, headimgurl, sex) {
            wxInfoResult.postValue(it)
        }
    }

    fun requestWxFillInfo(): LiveData<ApiResult<UserInfoResult>> {
        return wxInfoResult
    }

    fun aliFull(target_id: String, user_name: String, mobile_code: String) {
        AccountApi.aliFull(target_id, user_name, mobile_code) {
            aliInfoResult.postValue(it)

        }
    }

    fun requestAliInfo(): LiveData<ApiResult<UserInfoResult>> {
        return aliInfoResult
    }

}
