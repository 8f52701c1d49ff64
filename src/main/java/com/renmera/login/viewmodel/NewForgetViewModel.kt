/*
 * Loads user details, resets a forgotten password and verifies a phone code through AccountApi,
 * and gives the screen a read-only LiveData for each. User details arrive wrapped in ApiResult.
 * The password and verification results are stored as the raw UserInfoResult and CommonResponse
 * the callbacks deliver.
 */
package com.renmera.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserMessageResult
import com.renmera.login.account.AccountApi
import com.renmera.login.account.ApiResult
import com.renmera.net.model.CommonResponse

class NewForgetViewModel: ViewModel() {
    private val userInfoDetail = MutableLiveData<ApiResult<UserMessageResult>>()
    fun getUserInfo() {
        AccountApi.getUserInfoDetail {
            userInfoDetail.postValue(it)
        }
    }

    fun requestUserInfo(): LiveData<ApiResult<UserMessageResult>> {
        return userInfoDetail
    }

    private val passwordInfo = MutableLiveData<UserInfoResult>()
    /**
     * When phone or password is null, no request is sent and nothing is posted, so observers of
     * requestFindPassword receive no update at all.
     */
    fun findPassword(phone:String?, password:String?){
        if (phone != null && password != null) {
            AccountApi.findPassword(phone, password) {
                passwordInfo.postValue(it)
            }
        }
    }

    fun requestFindPassword():LiveData<UserInfoResult>{
        return passwordInfo
    }

    private val verifyPhone = MutableLiveData<CommonResponse>()
    /**
     * This follows the same rule: a null phone or code sends no request, so the screen gets
     * neither success nor failure.
     */
    fun getVerifyPhone(phone:String?, code:String?){
        if (phone != null && code != null){
            AccountApi.getVerifyPhone(phone, code){
                verifyPhone.postValue(it)
            }
        }

    }

    fun requestVerifyPhone():LiveData<CommonResponse>{
        return verifyPhone
    }
}
