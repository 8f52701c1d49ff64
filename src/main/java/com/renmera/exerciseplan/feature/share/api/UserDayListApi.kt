/*
 * Sends one RPC request asking a remote running-history service for a user's day list, with the
 * given date string as dateTime.
 */
package com.renmera.exerciseplan.feature.share.api

import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import okhttp3.Call

object UserDayListApi {

    fun getUserDayList(strDate: String, callBack: ApiCallback<String>): Call {
        var apiInfo = RpcApiInfo("com.lanvivia.dubbo.iot.api.runing.front.RuningHistoryApi", "getUserDayList", "v2")
        val params = RequestParamsHelper.builder()
                .userId("")
                .requestDataItem("dateTime", strDate)
                .build()
        // Returns the OkHttp Call so the caller can cancel the pending request; the result arrives
        // through callBack.
        return ApiFactory.getInstance().post(apiInfo, params, callBack)
    }

}
