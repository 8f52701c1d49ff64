/*
 * Stores the scene-advertisement result on the model's merge bean, then calls judgeTopDataFull. On
 * error or failure it stores an empty SceneAdvertisementResult instead. Every outcome therefore
 * sets a value and makes the same check call.
 */
package com.renmera.exerciseplan.feature.coldstart.activity.model

import com.common.business.bean.common.SceneAdvertisementResult
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import okhttp3.Request

class SceneAdvertisementCallback(private val model: HomeFragmentNewModel) : ApiCallback<SceneAdvertisementResult>() {

    override fun onSuccess(response: SceneAdvertisementResult) {
        // If mergeBean is null, the response is dropped but judgeTopDataFull is still called.
        model.mergeBean?.sceneAdvertisementResult = response

        model.judgeTopDataFull()
    }

    override fun onError(netModel: ApiResponse) {
        super.onError(netModel)
        model.mergeBean?.sceneAdvertisementResult = SceneAdvertisementResult()

        model.judgeTopDataFull()
    }

    override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
        super.onFailure(apiRequest, callback, request)

        model.mergeBean?.sceneAdvertisementResult = SceneAdvertisementResult()
        model.judgeTopDataFull()
    }
}
