/*
 * Sends a new password to AccountApi.setPassword and posts the callback result into a LiveData.
 * requestResult exposes that LiveData read-only to observers.
 */
package com.renmera.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.renmera.login.account.AccountApi
import com.renmera.login.account.ApiResult

class SetPwdViewModel : ViewModel() {
    private val result = MutableLiveData<ApiResult<Any>>()
    fun setPassword(pwd: String) {
        AccountApi.setPassword(pwd) {
            result.postValue(it)
        }
    }

    fun requestResult():LiveData<ApiResult<Any>> {
        return result
    }

}
