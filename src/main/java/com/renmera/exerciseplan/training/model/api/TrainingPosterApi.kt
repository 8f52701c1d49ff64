/*
 * Posts one JSON-RPC request, shareUserSportsData on the poster service at version v2, for a
 * single case id, and returns the OkHttp Call while the TrainingPlanShareBean reaches the
 * callback.
 */
package com.renmera.exerciseplan.training.model.api

import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.common.business.manager.UserInfoManager
import com.renmera.exerciseplan.training.model.bean.TrainingPlanShareBean
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory

import okhttp3.Call

object TrainingPosterApi {
    fun shareUserSportsData(caseId: String, callBack: ApiCallback<TrainingPlanShareBean>): Call {
        val apiInfo = RpcApiInfo("com.renmera.training.center.api.jsonrpc.TrainingPosterJsonRpc", "shareUserSportsData", "v2")
        // The caseId item is set first and userId is added only after the login check, so build
        // runs once both steps are done.
        val requestBuilder = RequestParamsHelper.builder()
                .requestDataItem("caseId", caseId)
        if (UserInfoManager.isLogin()) {
            requestBuilder.userId("")
        }
        val requestParams = requestBuilder.build()
        return ApiFactory.getInstance().post(apiInfo, requestParams, callBack)
    }
}
