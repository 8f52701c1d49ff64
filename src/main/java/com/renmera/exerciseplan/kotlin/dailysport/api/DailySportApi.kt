/*
 * Builds and sends the RPC requests for the daily-sport service. Every function puts its
 * parameters in a map, and RequestParamsHelper wraps that map together with the current user id.
 * The function then names the service method at version "v2" and posts it through ApiFactory. Each
 * returns the okhttp Call so callers can keep or cancel the request, and results come back through
 * the given ApiCallback.
 */
package com.renmera.exerciseplan.kotlin.dailysport.api

import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.renmera.business.utils.UserSessionUtils
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import okhttp3.Call

/**
 * A singleton object; its functions hold no state between calls except the service name.
 */
object DailySportApi {

    /**
     * The service interface every request targets; it can be read from outside but set only inside
     * this object.
     */
    var DAILY_SPORT_SERVICE_PACKGE ="com.lanvivia.selfexercise.dailyexercise.api.DailyExerciseApi"
        private set

    /**
     * 主页接口
     */
    fun getHomePage(callBack: ApiCallback<*>): Call {
        val paramsMap = hashMapOf<String, Any>()
        // Only getHomePage, saveSceneSetting and getCalendarInfo send revision "1".
        paramsMap["revision"] = "1"
        val reqParams = RequestParamsHelper.builder().userId(UserSessionUtils.getUserId()).requestData(paramsMap).build()
        val apiInfo = RpcApiInfo(DAILY_SPORT_SERVICE_PACKGE, "homePage", "v2")
        // Returns the Call at once; the response comes back later through callBack.
        return ApiFactory.getInstance().post(apiInfo, reqParams, callBack)
    }

    /**
     * 保存设置
     */
    fun saveSceneSetting(sceneId: String, notify: String, notifyTime: String, callBack: ApiCallback<*>): Call {
        val paramsMap = hashMapOf<String, Any>()
        paramsMap["sceneId"] = sceneId
        // The string is sent as a Boolean that is true only for exactly "1"; "0", "true" or "" all
        // send false.
        paramsMap["notify"] = "1".equals(notify)
        paramsMap["notifyTime"] = notifyTime
        paramsMap["revision"] = "1"
        val reqParams = RequestParamsHelper.builder().userId(UserSessionUtils.getUserId()).requestData(paramsMap).build()
        val apiInfo = RpcApiInfo(DAILY_SPORT_SERVICE_PACKGE, "saveSceneSetting", "v2")
        return ApiFactory.getInstance().post(apiInfo, reqParams, callBack)
    }

    /**
     * 添加运动记录
     */
    fun addDailyExerciseRecord(sceneId: String, actionId: String, duration: String, calorie: String, callBack: ApiCallback<*>):Call{
        val paramsMap = hashMapOf<String, Any>()
        paramsMap["sceneId"] = sceneId
        paramsMap["actionId"] = actionId
        // Duration and calorie are sent as the strings the caller gives, with no parsing or
        // checking.
        paramsMap["duration"] = duration
        paramsMap["calorie"] = calorie
        val reqParams = RequestParamsHelper.builder().userId(UserSessionUtils.getUserId()).requestData(paramsMap).build()
        val apiInfo = RpcApiInfo(DAILY_SPORT_SERVICE_PACKGE, "addDailyExerciseRecord", "v2")
        return ApiFactory.getInstance().post(apiInfo, reqParams, callBack)
    }

    /**
     * 切换动作
     */
    fun switchAction(actionId: String, callBack: ApiCallback<*>): Call{
        val paramsMap = hashMapOf<String, Any>()
        // Only the action id and the user id are sent.
        paramsMap["actionId"] = actionId
        val reqParams = RequestParamsHelper.builder().userId(UserSessionUtils.getUserId()).requestData(paramsMap).build()
        val apiInfo = RpcApiInfo(DAILY_SPORT_SERVICE_PACKGE, "switchAction", "v2")
        return ApiFactory.getInstance().post(apiInfo, reqParams, callBack)
    }
    /**
     * 1分钟运动结果
     */
    fun getDailyExerciseResult(actionId: String, callBack: ApiCallback<*>): Call{
        val paramsMap = hashMapOf<String, Any>()
        // The activity passes the id read from its intent extras here, which may be empty.
        paramsMap["actionId"] = actionId
        val reqParams = RequestParamsHelper.builder().userId(UserSessionUtils.getUserId()).requestData(paramsMap).build()
        val apiInfo = RpcApiInfo(DAILY_SPORT_SERVICE_PACKGE, "dailyExerciseResult", "v2")
        return ApiFactory.getInstance().post(apiInfo, reqParams, callBack)
    }
    /**
     * 1分钟完成分享页
     */
    fun getDailyExerciseShareInfo(callBack: ApiCallback<*>): Call{
        val paramsMap = hashMapOf<String, Any>()
        // The map stays empty, so the request carries only the user id.
        val reqParams = RequestParamsHelper.builder().userId(UserSessionUtils.getUserId()).requestData(paramsMap).build()
        val apiInfo = RpcApiInfo(DAILY_SPORT_SERVICE_PACKGE, "dailyExerciseSharePage", "v2")
        return ApiFactory.getInstance().post(apiInfo, reqParams, callBack)
    }

    /**
     * 动作详情
     */
    fun getActionDetail(actionId: String, callBack: ApiCallback<*>): Call{
        val paramsMap = hashMapOf<String, Any>()
        // The same one-key request shape as switchAction and getDailyExerciseResult; only the
        // method name differs.
        paramsMap["actionId"] = actionId
        val reqParams = RequestParamsHelper.builder().userId(UserSessionUtils.getUserId()).requestData(paramsMap).build()
        val apiInfo = RpcApiInfo(DAILY_SPORT_SERVICE_PACKGE, "getActionDetail", "v2")
        return ApiFactory.getInstance().post(apiInfo, reqParams, callBack)
    }

    /**
     * 日历
     */
    fun getCalendarInfo(callBack: ApiCallback<*>): Call{
        val paramsMap = hashMapOf<String, Any>()
        // Sends revision "1" with no other parameters, so the calendar is scoped only by the user
        // id.
        paramsMap["revision"] = "1"
        val reqParams = RequestParamsHelper.builder().userId(UserSessionUtils.getUserId()).requestData(paramsMap).build()
        val apiInfo = RpcApiInfo(DAILY_SPORT_SERVICE_PACKGE, "getCalendarInfo", "v2")
        return ApiFactory.getInstance().post(apiInfo, reqParams, callBack)
    }


}
