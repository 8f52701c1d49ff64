/*
 * Requests the scene advertisement keyed "mySportElliptical" and publishes the outcome through
 * adBean for observers. Success publishes the response as received. Failure or error publishes an
 * empty SceneAdvertisementResult. The request object is passed to pend.
 */
package com.renmera.exerciseplan.feature.sportdata.viewmodel

import androidx.lifecycle.MutableLiveData
import com.common.business.bean.common.SceneAdvertisementResult
import com.common.business.api.BusinessApi
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import okhttp3.Request

class SportEllipticalViewModel : BaseViewModel(){
    var adBean = MutableLiveData<SceneAdvertisementResult>()

    fun getSceneAd() {
        val sceneAd = BusinessApi.getSceneAd("mySportElliptical", "mySportElliptical", object : ApiCallback<SceneAdvertisementResult>() {
            override fun onSuccess(response: SceneAdvertisementResult?) {
                // The response parameter is nullable, so a success without a body sets adBean to
                // null.
                adBean.value = response
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                    // Failure and error both publish a blank result rather than leaving adBean
                    // unchanged.
                    adBean.value = SceneAdvertisementResult()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                adBean.value = SceneAdvertisementResult()
            }
        })
        pend(sceneAd)
    }
}
