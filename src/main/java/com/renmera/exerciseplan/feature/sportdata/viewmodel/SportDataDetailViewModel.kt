/*
 * Fetches the total exercise record and publishes it on mTotalRecordMLD. Error and failure publish
 * a default-constructed bean so observers still get a value.
 */
package com.renmera.exerciseplan.feature.sportdata.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import okhttp3.Request

class SportDataDetailViewModel : BaseViewModel() {

val mTotalRecordMLD = MutableLiveData<GetTotalExerciseRecordBean>()

fun getTotalExerciseRecord() {
    val req = SportTabApi.getTotalExerciseRecord(object : ApiCallback<GetTotalExerciseRecordBean>() {
        override fun onSuccess(response: GetTotalExerciseRecordBean?) {
            // A null response is published as null.
            mTotalRecordMLD.value = response
        }

        override fun onError(netModel: ApiResponse?) {
            // Unlike the other view models, this does not call super before storing the fallback.
            mTotalRecordMLD.value = GetTotalExerciseRecordBean()
        }

        override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
            mTotalRecordMLD.value = GetTotalExerciseRecordBean()
        }
    })

    pend(req)
}

}
