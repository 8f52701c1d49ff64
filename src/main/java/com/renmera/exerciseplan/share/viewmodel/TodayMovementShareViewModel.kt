/*
 * Requests a day's sport info and its free-training list at the same time, then publishes them
 * together as one SportShareData. Each callback stores its result in a field and then calls
 * postData. On error, failure or unparsable JSON, the callback stores an empty default object
 * instead. postData emits only when both fields are non-null, so the order in which the two
 * requests finish does not matter. Observers of livedata receive the merged object once both
 * fields are set.
 */
package com.renmera.exerciseplan.share.viewmodel

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.exerciseplan.bean.TSportInfoResult
import com.renmera.exerciseplan.feature.recordsport.api.FreeTrainingRequests
import com.renmera.exerciseplan.feature.recordsport.bean.QueryFreeTrainingDtoResponse
import com.renmera.exerciseplan.share.sport.SportShareData
import com.renmera.exerciseplan.util.SportItemApi
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse

import okhttp3.Request

class TodayMovementShareViewModel : BaseViewModel() {

    var sportInfoResponse: TSportInfoResult? = null
    var freeTrainingDtoResponse: QueryFreeTrainingDtoResponse? = null
    /**
     * Holds the most recently built merged object. It is replaced each time postData emits.
     */
    var mergeResponse: SportShareData? = null

    var livedata = MutableLiveData<SportShareData>()
    var gson = Gson()

    fun getLiveData(): MutableLiveData<SportShareData> {
        return livedata
    }


    /**
     * Acts as the join point for the two requests. The first callback to finish finds the other
     * field null and does nothing. The second callback builds and posts the merged value.
     * postValue can be called from any thread.
     */
    fun postData() {
        if (sportInfoResponse != null && freeTrainingDtoResponse != null) {
            mergeResponse = SportShareData()
            mergeResponse?.sportInfoResponse = sportInfoResponse
            mergeResponse?.freeTrainingDtoResponse = freeTrainingDtoResponse
            livedata.postValue(mergeResponse)
        }
    }

    /**
     * Both requests start at once, and neither waits for the other.
     */
    fun fetchData(date: String) {
        getDayData(date)
        getFreeTrainingData(date)
    }

    private fun getFreeTrainingData(date: String) {
        FreeTrainingRequests.queryFreeTrainingList(date, object : ApiCallback<String>() {
            override fun onSuccess(s: String) {
                // A syntax error leaves the field as it was. Gson returns null for empty input.
                // The null check below covers both cases, so postData still receives a non-null
                // object.
                try {
                    freeTrainingDtoResponse = gson.fromJson(s, QueryFreeTrainingDtoResponse::class.java)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
                if (freeTrainingDtoResponse == null) {
                    freeTrainingDtoResponse = QueryFreeTrainingDtoResponse()
                }
                postData()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                // An empty response is stored on error so the pair can still complete and postData
                // can emit.
                freeTrainingDtoResponse = QueryFreeTrainingDtoResponse()
                postData()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                super.onFailure(apiRequest, callback, request)
                freeTrainingDtoResponse = QueryFreeTrainingDtoResponse()
                postData()
            }
        })
    }

    /**
     * The date is nullable here, although fetchData always passes a non-null String.
     */
    private fun getDayData(date: String?) {
        SportItemApi.todaySportItem(date, object : ApiCallback<TSportInfoResult>() {
            override fun onSuccess(res: TSportInfoResult) {
                sportInfoResponse = res
                postData()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)
                // An empty TSportInfoResult stands in on failure, so the merge still takes place.
                sportInfoResponse = TSportInfoResult()
                postData()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                sportInfoResponse = TSportInfoResult()
                postData()
            }
        })
    }
}
