/*
 * Loads the weight page's two parts, the plan summary and the weight trend, as separate requests
 * and publishes them together through liveData. fetchData clears all held results and starts both
 * requests. Each callback stores its result, or an empty response object on a parse error, server
 * error or failure, and then calls postData. postData publishes only when both results are held,
 * so the callback that arrives second triggers the merged WeightPageData.
 */
package com.renmera.exerciseplan.feature.weightrecord.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.exerciseplan.feature.weightrecord.api.WeightApi
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightPageData
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightPlanResponse
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightRecordResponse
import com.renmera.exerciseplan.feature.weightrecord.util.WeightRecordHelper
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.ApiCallback
import okhttp3.Request

class WeightRecordViewModel : BaseViewModel() {

    /**
     * postValue is used, so this can be set from whichever thread the callbacks run on.
     */
    val liveData = MutableLiveData<WeightPageData?>()
    var weightTrendData: WeightRecordResponse? = null
    var topData: WeightPlanResponse? = null
    var mergeResponse: WeightPageData? = null
    var gson = Gson()

    /**
     * Returns without posting while either part is still null; the merged object is created on
     * first use and refilled in place on later calls.
     */
    fun postData() {
        if (topData != null && weightTrendData != null) {
            if (mergeResponse == null) {
                mergeResponse = WeightPageData()
            }
            mergeResponse?.topData = topData
            // Plan status stays 0 unless a plan object exists with a non-blank status and a
            // non-blank id; for example, a status with an empty id still gives 0.
            topData?.data?.weightSignPlanDto?.let {
                if (!TextUtils.isEmpty(it.status)) {
                    mergeResponse?.weightPlanId = it.id
                    if (TextUtils.isEmpty(mergeResponse?.weightPlanId)) {
                        mergeResponse?.weightPlanStatus = 0
                    } else {
                        mergeResponse?.weightPlanStatus = WeightRecordHelper.getWeightPlanStatus(it.status)
                    }
                } else {
                    mergeResponse?.weightPlanStatus = 0
                }
            } ?: run {
                mergeResponse?.weightPlanStatus = 0
            }

            mergeResponse?.weightTrendData = weightTrendData
            liveData.postValue(mergeResponse)
        }

    }

    /**
     * Clearing first stops postData from merging a new result with one left over from an earlier
     * fetch, and gives each fetch a new WeightPageData.
     */
    fun fetchData() {
        mergeResponse = null
        weightTrendData = null
        topData = null

        fetchTopData()
        fetchWeightTrendData()
    }

    /**
     * 顶部数据获取
     */
    private fun fetchTopData() {
        pend(
            WeightApi.getWeightPlanInfo(object : ApiCallback<String>() {
                override fun onSuccess(res: String) {
                    try {
                        topData = gson.fromJson(res, WeightPlanResponse::class.java)
                    } catch (e: Exception) {
                        // Unparsable JSON becomes an empty response, so the page can still be
                        // posted.
                        topData = WeightPlanResponse()
                    }
                    postData()
                }

                override fun onError(netModel: ApiResponse?) {
                    super.onError(netModel)
                    // Server errors and network failures also store an empty response, so one
                    // failed request does not hold back the other part.
                    topData = WeightPlanResponse()
                    postData()
                }

                override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, httpResponse: Request?) {
                    super.onFailure(request, callback, httpResponse)
                    topData = WeightPlanResponse()
                    postData()
                }
            })
        )
    }

    /**
     * 体重趋势数据获取
     */
    private fun fetchWeightTrendData() {
        pend(
            WeightApi.getWeightTrends(object : ApiCallback<String>() {
                override fun onSuccess(res: String) {
                    try {
                        weightTrendData = gson.fromJson(res, WeightRecordResponse::class.java)
                    } catch (e: Exception) {
                        weightTrendData = WeightRecordResponse()
                    }
                    postData()
                }

                override fun onError(netModel: ApiResponse?) {
                    super.onError(netModel)
                    weightTrendData = WeightRecordResponse()
                    postData()
                }

                override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, httpResponse: Request?) {
                    super.onFailure(request, callback, httpResponse)
                    weightTrendData = WeightRecordResponse()
                    postData()
                }
            })
        )
    }
}
