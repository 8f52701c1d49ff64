/*
 * Builds and posts two coach JSON-RPC requests through the shared ApiFactory instance: one for the
 * trial-class pop-up and one for collecting or uncollecting a coach. Each method puts its
 * arguments in a requestData map nested inside a root map. It adds a userId entry only while
 * UserInfoManager reports a login. It returns the Call from post so callers can cancel it.
 */
package com.renmera.gallery.model.api

import com.common.business.api.RpcApiInfo
import com.common.business.manager.UserInfoManager
import com.renmera.gallery.model.bean.CoachTrailClassPop
import com.renmera.gallery.model.bean.CollectBean
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiInfo
import com.renmera.net.factory.ApiFactory
import okhttp3.Call

class CoachApi {

    companion object {

        /**
         * 预约体验课弹窗
         * @param coachId 教练id
         * @param cityId 城市id
         */
        fun showTrailClassPop(coachId: Int, cityId: Int, callBack: ApiCallback<CoachTrailClassPop>): Call? {
            // A coachId of 0 sends no request and returns null, so the callback is never handed to
            // the factory and callers must accept a null Call.
            if (coachId == 0) {
                return null
            }
            val apiInfo: ApiInfo = RpcApiInfo("com.lanvivia.consumer.api.education.coach.CoachTrailClassJsonRpc",
                    "showTrailClassPop", "v2")
            val rootMap = HashMap<String, Any>()
            // The login check runs at call time, so the same arguments can produce a body with or
            // without userId.
            if (UserInfoManager.isLogin()) {
                rootMap["userId"] = ""
            }
            val requestMap = HashMap<String, Any>()
            requestMap["coachId"] = coachId
            requestMap["cityId"] = cityId
            rootMap["requestData"] = requestMap
            return ApiFactory.getInstance().post(apiInfo, rootMap, callBack)
        }

        /**
         * 教练收藏，取消收藏
         */
        fun collectCoach(coachId: Int, operateType: String, storeId: String, cityId: Int, callBack: ApiCallback<CollectBean>): Call {
            val apiInfo: ApiInfo = RpcApiInfo("com.lanvivia.consumer.api.education.coach.CoachDetailJsonRpc",
                    "coachCollect", "v2")
            // requestData内容
            val requsetDataMap = HashMap<String, Any>()
            requsetDataMap["coachId"] = coachId
            requsetDataMap["operateType"] = operateType
            // classTypeId is always sent as the constant 2, whatever arguments are passed.
            requsetDataMap["classTypeId"] = 2
            requsetDataMap["storeId"] = storeId
            requsetDataMap["cityId"] = cityId

            // 请求参数区域
            val paramsMap = HashMap<String, Any>()
            paramsMap["requestData"] = requsetDataMap
            if (UserInfoManager.isLogin()) {
                paramsMap["userId"] = ""
            }
            return ApiFactory.getInstance().post(apiInfo, paramsMap, callBack)
        }
    }
}
