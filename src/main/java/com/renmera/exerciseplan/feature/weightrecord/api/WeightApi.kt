/*
 * Builds and sends the weight plan and weight record requests. Each one is an RpcApiInfo naming
 * the service, the method and version "v2", plus a parameter map posted through the shared
 * ApiFactory instance. Results come back as a String through the caller's ApiCallback, and the
 * returned OkHttp Call lets the caller cancel. Four of the five methods add a userId entry only
 * when UserInfoManager reports a login. saveWeightPlan sends the caller's map unchanged.
 */
package com.renmera.exerciseplan.feature.weightrecord.api

import com.common.business.api.RpcApiInfo
import com.common.business.manager.UserInfoManager
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import okhttp3.Call

import java.util.HashMap

object WeightApi {
    //目标体重
    val WEIGHTSIGNPLANAPI_PACKAGE_NAME = "com.lanvivia.marketing.api.front.WeightSignPlanApi"
    //体重趋势，体重记录
    val WEIGHTRECORDAPI_PACKAGE_NAME = "com.lanvivia.marketing.api.front.WeightRecordApi"

    fun getWeightPlanInfo(callback: ApiCallback<String>): Call {
        val apiInfo = RpcApiInfo(
            WEIGHTSIGNPLANAPI_PACKAGE_NAME,
            "getWeightSignPlan", "v2"
        )
        // Body: userId when logged in, plus an empty requestData map.
        val map: HashMap<String, Any> = HashMap<String, Any>()
        if (UserInfoManager.isLogin()) {
            map.put("userId", "")
        }
        map.put("requestData", HashMap<String, String>())
        return ApiFactory.getInstance().post(apiInfo, map, callback)
    }

    fun getWeightTrends(callback: ApiCallback<String>): Call {
        val apiInfo = RpcApiInfo(WEIGHTRECORDAPI_PACKAGE_NAME, "getWeightTrend","v2")
        // Unlike getWeightPlanInfo, no requestData entry is sent.
        val map: HashMap<String, Any> = HashMap<String, Any>()
        if (UserInfoManager.isLogin()) {
            map.put("userId", "")
        }
        return ApiFactory.getInstance().post(apiInfo, map, callback)
    }

    fun getWeightHistory(currentPage:Int,pageSize:Int, callback: ApiCallback<String>): Call {
        val apiInfo = RpcApiInfo(WEIGHTRECORDAPI_PACKAGE_NAME, "getHistoryWeight", "v2")
        val map: HashMap<String, Any> = HashMap<String, Any>()
        // Paging goes nested under "page"; for example, currentPage 1 and pageSize 20 send
        // {"page":{"currentPage":1,"pageSize":20}}. The values are not checked here.
        val page = HashMap<String,Any>()
        page.put("currentPage",currentPage)
        page.put("pageSize", pageSize)
        map.put("page", page)
        if (UserInfoManager.isLogin()) {
            map.put("userId", "")
        }
        return ApiFactory.getInstance().post(apiInfo, map, callback)
    }

    /**
     * The caller builds the whole body, and null values are allowed. Nothing is added, not even
     * userId.
     */
    fun saveWeightPlan(params: HashMap<String, Any?>, callback: ApiCallback<String>): Call {
        val apiInfo = RpcApiInfo(
            WEIGHTSIGNPLANAPI_PACKAGE_NAME,
            "saveWeightSignPlan",
            "v2"
        )
        return ApiFactory.getInstance().post(apiInfo, params, callback)
    }

    fun saveWeight(weight:String,callback : ApiCallback<String>): Call {
        val apiInfo = RpcApiInfo(
            WEIGHTRECORDAPI_PACKAGE_NAME,
            "saveWeight",
            "v2"
        )

        val map: HashMap<String, Any> = HashMap<String, Any>()
        if (UserInfoManager.isLogin()) {
            map.put("userId", "")
        }
        // The weight is sent as the given string, nested under requestData; for example, "65.5"
        // sends {"requestData":{"weight":"65.5"}}.
        val requestData = HashMap<String, Any>()
        requestData.put("weight", weight)
        map.put("requestData", requestData)
        return ApiFactory.getInstance().post(apiInfo,map,callback)
    }

}
