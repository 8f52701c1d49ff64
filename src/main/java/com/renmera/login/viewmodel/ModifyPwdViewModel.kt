/*
 * Sends the old and new password to AccountApi.resetPassword and posts the callback result into a
 * LiveData. requestPwdResult exposes that LiveData read-only, and postValue lets the callback run
 * on any thread.
 */
package com.renmera.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.renmera.login.account.AccountApi
import com.renmera.login.account.ApiResult

class ModifyPwdViewModel : ViewModel() {
    private val resetPwdResult = MutableLiveData<ApiResult<Any>>()
    fun resetPassword(oldPassword: String, newPwd: String) {
        AccountApi.resetPassword(oldPassword, newPwd) {
            resetPwdResult.postValue(it)
        }
    }

    fun requestPwdResult(): LiveData<ApiResult<Any>> {
        return resetPwdResult
    }

}
