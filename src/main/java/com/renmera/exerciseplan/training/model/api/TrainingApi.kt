/*
 * Wraps JSON-RPC calls to the training-center server. Each companion function names a service
 * class, a method and the version v2, builds request params with RequestParamsHelper, and posts
 * them through the shared ApiFactory instance. The reply reaches the typed ApiCallback, and the
 * OkHttp Call is returned so the caller can cancel it. Most functions call userId on the builder
 * only when UserInfoManager reports a login, but the last two call it every time. The functions
 * hold no state and can be called in any order.
 */
package com.renmera.exerciseplan.training.model.api

import com.renmera.exerciseplan.training.model.bean.ExerciseRankBean
import com.renmera.exerciseplan.training.model.bean.ExerciseRankDetailBean
import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.common.business.manager.UserInfoManager
import com.renmera.exerciseplan.training.model.bean.AddCaseListBean
import com.renmera.exerciseplan.training.model.bean.BaseBean2
import com.renmera.exerciseplan.training.model.bean.Data
import com.renmera.exerciseplan.training.model.bean.RecordSportDataBean
import com.renmera.exerciseplan.training.model.bean.TrainingHistoryBean
import com.renmera.exerciseplan.training.model.bean.TrainingLatitudeBean
import com.renmera.exerciseplan.training.model.bean.TrainingLibraryBean
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiInfo
import com.renmera.net.factory.ApiFactory

import okhttp3.Call

/**
 * Has no instance members, so every request goes through the companion, as in
 * TrainingApi.getTrainingHistory(1, callback).
 */
class TrainingApi {

    companion object {
        fun getTrainingLatitude(latitudeType: Int, callBack: ApiCallback<TrainingLatitudeBean>): Call {
            val apiInfo: ApiInfo = RpcApiInfo("com.renmera.training.center.api.jsonrpc.TrainingExercisesJsonRpc", "queryExercisesLatitudeList", "v2")
            val requestBuilder = RequestParamsHelper.Builder()
            // Only a logged-in user gets a userId call on the builder; when logged out, the
            // builder is built with the data item alone.
            if (UserInfoManager.isLogin()) {
                requestBuilder.userId("")
            }
            // The server takes a list of latitude types, so the single argument is wrapped:
            // latitudeType 2 is sent under latitudeTypeList as [2].
            val testList = ArrayList<Int>()
            testList.add(latitudeType)
            val requestParams = requestBuilder.requestDataItem("latitudeTypeList", testList).build()
            return ApiFactory.getInstance().post(apiInfo, requestParams, callBack)
        }

        /**
         * latitudeId may be null, and it is passed to requestDataItem unchanged with no check
         * here.
         */
        fun getTrainingLibraryByLatitude(latitudeId: Int?, callBack: ApiCallback<TrainingLibraryBean>): Call {
            val apiInfo: ApiInfo = RpcApiInfo("com.renmera.training.center.api.jsonrpc.TrainingExercisesJsonRpc", "queryUserExercisesList", "v2")
            val requestBuilder = RequestParamsHelper.Builder()
            if (UserInfoManager.isLogin()) {
                requestBuilder.userId("")
            }
            val requestParams = requestBuilder.requestDataItem("latitudeId", latitudeId).build()
            return ApiFactory.getInstance().post(apiInfo, requestParams, callBack)
        }

        /**
         * The whole Data object becomes the request data instead of one named item, and the reply
         * is a BaseBean2 carrying an optional String.
         */
        fun saveUserTrainingCaseDetail(data: Data, callBack: ApiCallback<BaseBean2<String?>>): Call {
            val apiInfo: ApiInfo = RpcApiInfo("com.renmera.training.center.api.jsonrpc.user.UserTrainingCaseJsonRpc", "saveUserTrainingCaseDetail", "v2")
            val requestBuilder = RequestParamsHelper.Builder()
            if (UserInfoManager.isLogin()) {
                requestBuilder.userId("")
            }
            val requestParams = requestBuilder.requestData(data).build()
            return ApiFactory.getInstance().post(apiInfo, requestParams, callBack)
        }

        fun queryUserTrainingCaseDetail(caseId: String, callBack: ApiCallback<RecordSportDataBean>): Call {
            val apiInfo: ApiInfo = RpcApiInfo("com.renmera.training.center.api.jsonrpc.user.UserTrainingCaseJsonRpc", "queryUserTrainingCaseDetail", "v2")
            val requestBuilder = RequestParamsHelper.Builder()
            if (UserInfoManager.isLogin()) {
                requestBuilder.userId("")
            }
            val requestParams = requestBuilder.requestDataItem("caseId", caseId).build()
            return ApiFactory.getInstance().post(apiInfo, requestParams, callBack)
        }

        /**
         * The ids list is sent as is.
         */
        fun queryUserHistoryExerciseCaseItemList(exercisesIds: ArrayList<String>, callBack: ApiCallback<AddCaseListBean>): Call {
            val apiInfo: ApiInfo = RpcApiInfo("com.renmera.training.center.api.jsonrpc.user.UserTrainingCaseJsonRpc", "queryUserHistoryExerciseCaseItemList", "v2")
            val requestBuilder = RequestParamsHelper.Builder()
            if (UserInfoManager.isLogin()) {
                requestBuilder.userId("")
            }
            // Nothing here checks the list's size, so an empty list is still posted.
            val requestParams = requestBuilder.requestDataItem("exercisesIds", exercisesIds).build()
            return ApiFactory.getInstance().post(apiInfo, requestParams, callBack)
        }

        /**
         * Sends the same caseId item and expects the same RecordSportDataBean as
         * queryUserTrainingCaseDetail; only the RPC method name differs.
         */
        fun applyUserHistoryTrainingCaseDetail(caseId: String, callBack: ApiCallback<RecordSportDataBean>): Call {
            val apiInfo: ApiInfo = RpcApiInfo("com.renmera.training.center.api.jsonrpc.user.UserTrainingCaseJsonRpc", "applyUserHistoryTrainingCaseDetail", "v2")
            val requestBuilder = RequestParamsHelper.Builder()
            if (UserInfoManager.isLogin()) {
                requestBuilder.userId("")
            }
            val requestParams = requestBuilder.requestDataItem("caseId", caseId).build()
            return ApiFactory.getInstance().post(apiInfo, requestParams, callBack)
        }

        fun getTrainingHistory(page: Int, callBack: ApiCallback<TrainingHistoryBean>): Call {
            val apiInfo: ApiInfo = RpcApiInfo("com.renmera.training.center.api.jsonrpc.user.UserTrainingCaseJsonRpc", "queryUserHistoryTrainingCaseList", "v2")
            val requestBuilder = RequestParamsHelper.Builder()
            if (UserInfoManager.isLogin()) {
                requestBuilder.userId("")
            }
            // Page size is fixed at 10, so loading more history means calling again with the next
            // page number; the page value is passed through unchanged.
            val requestParams = requestBuilder.page(page, 10).build()
            return ApiFactory.getInstance().post(apiInfo, requestParams, callBack)
        }
            /**
         * The user's ranking of private-class exercises of one body part (latitude), heaviest
         * capacity first.
         */
        fun queryPtUserExerciseRank(latitudeId: Int, callBack: ApiCallback<ExerciseRankBean>): Call {
            val apiInfo: ApiInfo = RpcApiInfo("com.renmera.training.center.api.jsonrpc.user.UserTrainingCaseJsonRpc", "queryPtUserExerciseRank", "v2")
            // Builds the params in one chain and calls userId without a login check, unlike the
            // functions above.
            val requestParams = RequestParamsHelper.Builder().userId("").requestDataItem("latitudeId", latitudeId).build()
            return ApiFactory.getInstance().post(apiInfo, requestParams, callBack)
        }

        /**
         * One exercise's history: totals, best weight and the weight and capacity trends.
         */
        fun queryUserExerciseHistoryDetail(exerciseId: String, callBack: ApiCallback<ExerciseRankDetailBean>): Call {
            val apiInfo: ApiInfo = RpcApiInfo("com.renmera.training.center.api.jsonrpc.user.UserTrainingCaseJsonRpc", "queryUserExerciseHistoryDetail", "v2")
            // Uses the same chained build as queryPtUserExerciseRank, with the id sent as the
            // exerciseId item.
            val requestParams = RequestParamsHelper.Builder().userId("").requestDataItem("exerciseId", exerciseId).build()
            return ApiFactory.getInstance().post(apiInfo, requestParams, callBack)
        }
    }
}
