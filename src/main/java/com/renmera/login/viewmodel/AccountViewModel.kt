/*
 * Account-binding state for a settings screen. Each request method starts a call through LoginApi
 * or AccountApi, and its result lands in a private MutableLiveData. The matching request… getter
 * exposes that data read-only, so the screen observes first and then triggers the call. Results
 * other than getPhoneModify's are delivered through postValue, so those callbacks may come from
 * any thread.
 */
package com.renmera.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.common.business.bean.user.UserInfoResult
import com.renmera.login.account.AccountApi
import com.renmera.login.account.ApiResult
import com.renmera.login.api.LoginApi
import com.renmera.login.econnoisseur.bean.LoginAccountModifyReponseBean
import com.renmera.login.model.bean.AliOauthResult
import com.renmera.login.model.bean.BindResult
import com.renmera.net.ApiCallback

class AccountViewModel : ViewModel() {

    /**
     * Starts the phone-modify and bind-info loads together; their results arrive independently and
     * in no fixed order.
     */
    fun initData() {
        getPhoneModify()
        getBindInfo()
    }

    private val loginAccountModify = MutableLiveData<Boolean>()
    fun requestPhoneModify(): LiveData<Boolean> = loginAccountModify

    private val bindResultBean = MutableLiveData<BindResult.BindData>()
    fun requestBindInfo(): LiveData<BindResult.BindData> = bindResultBean

    private val aliOauthResult = MutableLiveData<ApiResult<AliOauthResult>>()
    fun requestAliOauth(): LiveData<ApiResult<AliOauthResult>> = aliOauthResult

    private val aliBindResult = MutableLiveData<ApiResult<UserInfoResult>>()
    fun requestAliBindResult(): LiveData<ApiResult<UserInfoResult>> = aliBindResult

    private val aliUnbind = MutableLiveData<ApiResult<Any>>()
    fun requestUnbindAli(): LiveData<ApiResult<Any>> = aliUnbind

    private val wxUnbind = MutableLiveData<ApiResult<Any>>()
    fun requestUnbindWx(): LiveData<ApiResult<Any>> = wxUnbind

    /**
     * Only onSuccess is overridden, so a failure leaves the old value unchanged. A null result
     * sets null. The value is written with the setter, which requires the callback to run on the
     * main thread.
     */
    fun getPhoneModify() {
        LoginApi.getPhonenumberModifyMes(object : ApiCallback<LoginAccountModifyReponseBean>() {
            override fun onSuccess(result: LoginAccountModifyReponseBean?) {
                loginAccountModify.value = result?.data
            }
        })
    }

    fun getBindInfo() {
        AccountApi.getBindInfo(bindResultBean::postValue)
    }

    fun getAliOauth(clientId: String) {
        AccountApi.getAliOauth(clientId, aliOauthResult::postValue)
    }

    fun bindAli(authCode: String, alipayOpenId: String, userId: String, targetId: String) {
        AccountApi.aliBind(authCode, alipayOpenId, userId, targetId, aliBindResult::postValue)
    }

    fun unbindAli(phone: String, code: String) {
        // Differs from unbindWx only in the constant 2 passed to AccountApi.unbind, where unbindWx
        // passes 1.
        AccountApi.unbind(phone, code, 2, aliUnbind::postValue)
    }

    fun unbindWx(phone: String, code: String) {
        AccountApi.unbind(phone, code, 1, wxUnbind::postValue)
    }


}
