/*
 * Builds and posts four remote requests for the course finder's rights and schedule data, each
 * exposed as a companion function that takes an ApiCallback typed to its result bean. Each
 * function follows the same steps: create an RpcApiInfo target, start a
 * RequestParamsHelper.Builder, call userId on it only when UserInfoManager reports a login, add
 * request data items, build the map, and pass it to the shared ApiFactory instance's post. Results
 * arrive through the callback, while the returned okhttp Call lets the caller cancel the request.
 * No state is kept between calls.
 */
package com.renmera.fitness.main.course3.finder.model.api

import com.common.business.api.RequestParamsHelper
import com.common.business.manager.UserInfoManager
import com.common.business.utils.CityUtils
import com.common.business.api.RpcApiInfo
import com.renmera.fitness.main.course3.finder.model.bean.MyRightsBean
import com.renmera.fitness.main.course3.finder.model.bean.MyScheduleCountBean
import com.renmera.fitness.main.course3.finder.model.bean.ScheduleBean
import com.renmera.fitness.main.course3.finder.model.bean.ScheduleTimeLineBean
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiInfo
import com.renmera.net.factory.ApiFactory
import com.renmera.sdk.common.utils.AppUtil
import com.renmera.sdk.common.app.AppContextHolder
import okhttp3.Call

class FinderApi2 {

    /**
     * Because the companion is named and has no JvmStatic, Java callers reach these functions
     * through FinderApi2.FinderApiCompanion.
     */
    companion object FinderApiCompanion {

        /**
         * 获取权益
         */
        fun getMyRights(callBack: ApiCallback<MyRightsBean>): Call {
            val info: ApiInfo = RpcApiInfo("com.lanvivia.dubbo.rights.jsonrpc.app.UserRightsJsonRpc", "myRightsShowInAppV2", "v2")
            val builder = RequestParamsHelper.Builder()
            // Guests skip the userId step, so their request carries only the data items added
            // below.
            if (UserInfoManager.isLogin()) {
                builder.userId("")
            }
            // The city id is turned into a String by concatenation, and the version name is read
            // from the application context.
            val params: Map<String, Any> = builder.requestDataItem("cityId", "" + CityUtils.getCityId())
                    .requestDataItem("appVersionCode", AppUtil.getVersionName(AppContextHolder.getApplicationContext())).build()

            val call = ApiFactory.getInstance().post(info, params, callBack)

            return call
        }

        /**
         * 获取用户日程次数
         */
        fun getScheduleCount(callBack: ApiCallback<MyScheduleCountBean>): Call {
            val info: ApiInfo = RpcApiInfo("com.lanvivia.appoint.api.UserAppointApi", "queryUserAppointAmount", "v2")
            val builder = RequestParamsHelper.Builder()
            if (UserInfoManager.isLogin()) {
                builder.userId("")
            }
            // getSchedule sends these same start and duration values, so the two requests differ
            // only in the RPC method they target.
            val params: Map<String, Any> = builder.requestDataItem("start", "-1")
                    .requestDataItem("duration", 11).build()

            val call = ApiFactory.getInstance().post(info, params, callBack)

            return call
        }

        /**
         * 获取用户日程：日程列表
         */
        fun getSchedule(callBack: ApiCallback<ScheduleBean>): Call {
            val info: ApiInfo = RpcApiInfo("com.lanvivia.appoint.api.UserAppointApi", "queryUserAppointDailyList", "v2")
            val builder = RequestParamsHelper.Builder()
            if (UserInfoManager.isLogin()) {
                builder.userId("")
            }
            val params: Map<String, Any> = builder.requestDataItem("start", "-1")
                    .requestDataItem("duration", 11).build()

            val call = ApiFactory.getInstance().post(info, params, callBack)

            return call
        }

        /**
         * 获取日程时间轴
         */
        fun getScheduleTimeLine(callBack: ApiCallback<ScheduleTimeLineBean>): Call {
            val info: ApiInfo = RpcApiInfo("com.lanvivia.appoint.api.UserAppointApi", "queryAppointClassTimeLine", "v2")
            val builder = RequestParamsHelper.Builder()
            if (UserInfoManager.isLogin()) {
                builder.userId("")
            }
            // Sends only a tag item, unlike the start and duration pair used by the two other
            // schedule requests.
            val params: Map<String, Any> = builder.requestDataItem("tag", 10)
                    .build()

            val call = ApiFactory.getInstance().post(info, params, callBack)

            return call
        }

    }
}
