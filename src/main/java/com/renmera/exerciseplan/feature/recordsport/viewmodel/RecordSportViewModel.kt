/*
 * Turns a QueryFreeTrainingDto into a RecordSportMergeResponse and posts it through liveData. The
 * same three part objects are reused and overwritten on every fetchData call. A null dto or empty
 * bodyParts gives the default selection of id 1.
 */
package com.renmera.exerciseplan.feature.recordsport.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.exerciseplan.feature.recordsport.bean.QueryFreeTrainingDto
import com.renmera.exerciseplan.feature.recordsport.bean.RecordSportMergeResponse
import com.renmera.exerciseplan.feature.recordsport.bean.SportDurationResponse
import com.renmera.exerciseplan.feature.recordsport.bean.SportItemResponse
import com.renmera.exerciseplan.feature.recordsport.bean.SportTopResponse
import com.renmera.sdk.common.utils.LogUtils

/**
 * @Desc 记录运动页数据ViewModel
 */
class RecordSportViewModel : BaseViewModel() {

    var mergeResponse: RecordSportMergeResponse? = null
    /**
     * Created once per ViewModel, so each fetch overwrites the previous values.
     */
    var sportTopResponse: SportTopResponse = SportTopResponse()
    var sportDurationResponse: SportDurationResponse = SportDurationResponse()
    var sportItemResponse: SportItemResponse = SportItemResponse()

    val liveData = MutableLiveData<RecordSportMergeResponse>()

    /**
     * postValue can be called from any thread, and observers receive the latest value.
     */
    fun postData() {
        liveData.postValue(mergeResponse)
    }

    fun fetchData(freeTrainingDto: QueryFreeTrainingDto?) {
        // A new wrapper is built each call, but it wraps the same three objects.
        mergeResponse = RecordSportMergeResponse(sportTopResponse, sportDurationResponse, sportItemResponse)
        if (freeTrainingDto == null) {
            mergeResponse?.apply {
                val ids = arrayListOf(1)
                sportTopResponse?.ids = ids
                sportDurationResponse?.duration = ""
                sportItemResponse?.sportItems = arrayListOf()
            }
        } else {
            // Null or empty bodyParts falls back to id 1, matching the null-dto case.
            if (TextUtils.isEmpty(freeTrainingDto.bodyParts)) {
                val ids = arrayListOf(1)
                mergeResponse?.sportTopResponse?.ids = ids

            } else {
                val ids = arrayListOf<Int>()
                // "2|5" gives [2, 5]. A piece that is not an integer, such as the empty piece
                // after a trailing "|", makes toInt throw.
                freeTrainingDto.bodyParts.split("|").forEach {
                    LogUtils.d("TTT", it)
                    ids.add(it.toInt())
                }
                mergeResponse?.sportTopResponse?.ids = ids
            }
            mergeResponse?.sportDurationResponse?.duration = freeTrainingDto.totalDuration
            mergeResponse?.sportItemResponse?.sportItems = freeTrainingDto.sportItems
        }
        // Runs on both paths, so observers are notified after every fetch.
        postData()
    }
}
