/*
 * Asks AccountApi for an exhibition booth entry and posts the wrapped SmallPicEntrance result into
 * a LiveData. requestExhibition exposes that LiveData read-only for the settings screen.
 */
package com.renmera.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.common.business.bean.common.SmallPicEntrance
import com.renmera.login.account.AccountApi
import com.renmera.login.account.ApiResult

class SettingViewModel : ViewModel() {
    private val exhibitionResult = MutableLiveData<ApiResult<SmallPicEntrance>>()
    fun getExhibitionBoothByScene() {
        // Both scene arguments are fixed literals, so every call requests the same booth and no
        // caller input changes it.
        AccountApi.getExhibitionBoothByScene("mineTab","setupEnter") {
            exhibitionResult.postValue(it)
        }
    }

    fun requestExhibition(): LiveData<ApiResult<SmallPicEntrance>> {
        return exhibitionResult
    }
}
