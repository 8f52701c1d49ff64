/*
 * Fetches welfare goods through one marketing RPC and exposes the parsed NewWelfareResponse
 * through liveData. fetchData builds the call with getPrizeUserGoods and a callback that copies
 * the success response, null included, into liveData. Error and failure run only the base
 * handling, so liveData keeps its previous value.
 */
package com.renmera.exerciseplan.feature.coldstart.activity.model

import androidx.lifecycle.MutableLiveData
import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.exerciseplan.feature.coldstart.activity.NewWelfareResponse
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import okhttp3.Call
import okhttp3.Request

class NewWelfareModel : BaseViewModel() {
    val liveData = MutableLiveData<NewWelfareResponse>()

    fun fetchData() {
        pend(getPrizeUserGoods(object : ApiCallback<NewWelfareResponse>() {
            override fun onSuccess(response: NewWelfareResponse?) {
                liveData.value = response
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
            }
        }))
    }

    /**
     * Builds the prizeUserGoods call at version v2 for any callback and returns the Call posted by
     * ApiFactory, so fetchData can hand it to pend.
     */
    fun getPrizeUserGoods(callBack: ApiCallback<*>): Call {
        val params = RequestParamsHelper.builder().userId("").build()
        val rpcApiInfo = RpcApiInfo("com.lanvivia.marketing.api.front.FirstMonthTaskApi", "prizeUserGoods", "v2")
        return ApiFactory.getInstance().post(rpcApiInfo, params, callBack)
    }
}
