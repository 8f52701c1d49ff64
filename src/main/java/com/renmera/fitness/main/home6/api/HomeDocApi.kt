package com.renmera.fitness.main.home6.api

import com.common.business.api.RpcApiInfo
import com.common.business.manager.UserInfoManager
import com.renmera.fitness.main.home6.bean.request.FeedbackDocRequest
import com.renmera.fitness.main.home6.bean.request.PraiseDocRequest
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiInfo
import com.renmera.net.factory.ApiFactory
import com.renmera.net.model.CommonRequest
import okhttp3.Call

/**
 * 首页信息流帖子的点赞、取消点赞和负反馈
 */
object HomeDocApi {

    private const val DOC_SERVICE = "com.lanvivia.wanda.api.jsonrpc.DocJsonrpc"

    @JvmStatic
    fun praiseDoc(requestData: PraiseDocRequest?, callBack: ApiCallback<String>): Call? =
        post("praiseDoc", requestData, callBack)

    @JvmStatic
    fun cancelPraiseDoc(requestData: PraiseDocRequest?, callBack: ApiCallback<String>): Call? =
        post("cancelPraiseDoc", requestData, callBack)

    @JvmStatic
    fun feedbackDoc(requestData: FeedbackDocRequest?, callBack: ApiCallback<String>): Call? =
        post("feedbackDoc", requestData, callBack)

    private fun post(method: String, requestData: Any?, callBack: ApiCallback<String>): Call? {
        val api: ApiInfo = RpcApiInfo(DOC_SERVICE, method, "v2")
        val request = CommonRequest<Any>()
        request.requestData = requestData
        if (UserInfoManager.isLogin()) {
            request.userId = ""
        }
        return ApiFactory.getInstance().post(api, request, callBack)
    }
}
