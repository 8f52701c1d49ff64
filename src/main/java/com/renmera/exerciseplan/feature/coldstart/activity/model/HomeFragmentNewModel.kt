package com.renmera.exerciseplan.feature.coldstart.activity.model

import com.common.business.bean.common.SceneAdvertisementResult
import com.renmera.business.constants.AppConstants
import com.renmera.fitness.main.home4.api.HomeApi
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import okhttp3.Request
import org.json.JSONObject

class HomeFragmentNewModel {
    // 仅在明确为非新客时请求首页场景广告，其余情况置空广告结果
    inner class NewCustomerCheckCallback : ApiCallback<String>() {
        /**
         * Each branch either stores an empty SceneAdvertisementResult and calls judgeTopDataFull,
         * or hands both to SceneAdCallback. So judgeTopDataFull is reached once for every outcome
         * of the check.
         */
        override fun onSuccess(response: String?) {
            try {
                // A null or malformed body throws here and lands in the catch, which treats it
                // like a missing flag.
                val jsonObject = JSONObject(response)
                if (!jsonObject.isNull("data")) {
                    val data = jsonObject.getJSONObject("data")
                    if (!data.isNull("isNewCustomer")) {
                        // A non-boolean "isNewCustomer" makes getBoolean throw, which also falls
                        // back to the empty ad result.
                        if (data.getBoolean("isNewCustomer")) {
                            // If mergeBean is null the result is dropped, but judgeTopDataFull
                            // still runs.
                            mergeBean?.let {
                                it.sceneAdvertisementResult = SceneAdvertisementResult()
                            }
                            judgeTopDataFull()
                        } else {
                            // Only the non-new-customer path sends a second request.
                            val sceneAdv = HomeApi.getSceneAd(AppConstants.SCENE_HOME_TAB, AppConstants.SCENE_SCREEN_HOMEPAGERECOMMENDFORYOU, SceneAdCallback())
                            pend(sceneAdv)
                        }
                    } else {
                        mergeBean?.let {
                            it.sceneAdvertisementResult = SceneAdvertisementResult()
                        }
                        judgeTopDataFull()
                    }
                } else {
                    mergeBean?.let {
                        it.sceneAdvertisementResult = SceneAdvertisementResult()
                    }
                    judgeTopDataFull()
                }
            } catch (e: Exception) {
                mergeBean?.let {
                    it.sceneAdvertisementResult = SceneAdvertisementResult()
                }
                judgeTopDataFull()
            }

        }

        /**
         * Success, error and failure all set a result and call judgeTopDataFull, so the merge is
         * never left without the ad step.
         */
        inner class SceneAdCallback : ApiCallback<SceneAdvertisementResult>() {
            override fun onSuccess(response: SceneAdvertisementResult) {
                mergeBean?.let {
                    it.sceneAdvertisementResult = response
                }
                judgeTopDataFull()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                mergeBean?.let {
                    it.sceneAdvertisementResult = SceneAdvertisementResult()
                }
                judgeTopDataFull()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)
                mergeBean?.let {
                    it.sceneAdvertisementResult = SceneAdvertisementResult()
                }
                judgeTopDataFull()
            }
        }
    }
}
