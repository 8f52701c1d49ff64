package com.renmera.privateCoach.channel.model.api

import android.content.Context
import com.common.business.api.RpcApiInfo
import com.common.business.manager.UserInfoManager
import com.renmera.litholog.LithoLogger
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.renmera.privateCoach.bean.CoachBigFilterBeanV3
import com.renmera.privateCoach.bean.CoachListBeanV6
import com.renmera.privateCoach.bean.req.QueryCoachListReqV6
import com.renmera.privateCoach.bean.req.QueryNearbyCoachReqV6
import com.renmera.sdk.common.network.NetworkStatusHelper
import com.renmera.template.filemanager.LMResManager
import com.renmera.template.filemanager.LoadError
import com.renmera.template.filemanager.ResourceCallback
import okhttp3.Call
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The coach channel's calls: its module config from the template server, and the coach list, the
 * nearby coaches and the filter options from the coach channel service.
 */
object ModuleConfigApi {

    private const val SERVICE = "com.lanvivia.coach.biz.api.coach.CoachChannelJsonRpc"

    /**
     * The page's module config as text. A config that cannot be loaded gives "", which the page
     * takes as no config.
     */
    suspend fun loadConfigPageSuspend(context: Context?, page: String?, useNetWork: Boolean): String? {
        return suspendCoroutine { continuation ->
            val realUseNetWork = if (!NetworkStatusHelper.hasNetworkAvailable()) false else useNetWork
            LithoLogger.logYogaExceptionEvent("configRequest")
            LMResManager.loadPage(context, page, realUseNetWork, false, object : ResourceCallback {
                override fun onResourceReady(localPath: String?, content: String?) {
                    continuation.resume(if (content.isNullOrEmpty()) "" else content)
                    LithoLogger.logYogaExceptionEvent("configRequestSuccess")
                }

                override fun onLoadFailed(error: LoadError?) {
                    continuation.resume("")
                    LithoLogger.logYogaExceptionEvent("configRequestFail")
                }
            })
        }
    }

    /** 私教列表 */
    @JvmStatic
    fun getCoachListNew(pageIndex: Int, req: QueryCoachListReqV6, callback: ApiCallback<CoachListBeanV6>): Call {
        return post("coachListNew", req, pageIndex, callback)
    }

    /** 附近推荐私教 */
    @JvmStatic
    fun getNearbyCoachListNew(pageIndex: Int, req: QueryNearbyCoachReqV6, callback: ApiCallback<CoachListBeanV6>): Call {
        return post("nearbyCoachListNew", req, pageIndex, callback)
    }

    /** 私教筛选条件 */
    @JvmStatic
    fun getCoachOptionsNew(callback: ApiCallback<CoachBigFilterBeanV3>): Call {
        return post("coachOptionsNew", HashMap<String, Any>(), 0, callback)
    }

    private fun <T> post(method: String, req: Any, pageIndex: Int, callback: ApiCallback<T>): Call {
        val apiInfo = RpcApiInfo(SERVICE, method, "v2")
        val hashMap = HashMap<String, Any>()
        if (UserInfoManager.isLogin()) {
            hashMap["userId"] = ""
        }
        hashMap["requestData"] = req
        if (pageIndex > 0) {
            val pageHashMap = HashMap<String, Any>()
            pageHashMap["pageSize"] = 10
            pageHashMap["currentPage"] = pageIndex
            hashMap["page"] = pageHashMap
        }
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback)
    }
}
