/*
 * Builds the three free-training RPC calls to one FreeTrainingApi service at version v2 and posts
 * them through ApiFactory, returning the Call. queryFreeTrainingList and queryFreeTrainingById
 * both send a date item. The list query passes an empty userId, while the by-id query passes the
 * session user id. saveFreeTraining posts the caller's map unchanged.
 */
package com.renmera.exerciseplan.feature.recordsport.api

import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.renmera.business.utils.UserSessionUtils
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiInfo
import com.renmera.net.factory.ApiFactory
import okhttp3.Call

object FreeTrainingRequests {

    /**
     *获取所有运动列表
     */
    fun queryFreeTrainingList(strDate: String, callBack: ApiCallback<String>): Call {
        val rpcApiInfo: ApiInfo = RpcApiInfo("com.lanvivia.marketing.sport.api.front.FreeTrainingApi", "queryFreeTrainingList", "v2") as ApiInfo
        val params = RequestParamsHelper.builder().userId("").requestDataItem("date", strDate).build()
        return ApiFactory.getInstance().post(rpcApiInfo, params, callBack)
    }

    /**
     * 保存运动
     */
    fun saveFreeTraining(params: HashMap<String, Any>, callBack: ApiCallback<String>): Call {
        // Nothing is added to params here, so the caller must supply every field the save method
        // needs, including any user id.
        val rpcApiInfo: ApiInfo = RpcApiInfo("com.lanvivia.marketing.sport.api.front.FreeTrainingApi", "saveFreeTraining", "v2") as ApiInfo
        return ApiFactory.getInstance().post(rpcApiInfo, params, callBack)
    }

    /**
     * 获取日期运动记录
     */
    fun queryFreeTrainingById(strDate: String, callBack: ApiCallback<String>): Call {
        val rpcApiInfo: ApiInfo = RpcApiInfo("com.lanvivia.marketing.sport.api.front.FreeTrainingApi", "queryFreeTrainingById", "v2") as ApiInfo
        val params = RequestParamsHelper.builder().userId(UserSessionUtils.getUserId()).requestDataItem("date", strDate).build()
        return ApiFactory.getInstance().post(rpcApiInfo, params, callBack)
    }
}
