package com.renmera.fitness.main.home6.config

import android.content.Context
import com.renmera.litholog.LithoLogger
import com.renmera.sdk.common.network.NetworkStatusHelper
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.template.filemanager.LMResManager
import com.renmera.template.filemanager.LoadError
import com.renmera.template.filemanager.ResourceCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * 首页配置：从模板资源服务加载页面配置 JSON。
 */
object HomeConfigRepository {

    /**
     * Loads the page config [params] (e.g. "home"). With [useNetWork] and a network the stored copy is
     * refreshed first; otherwise the stored copy is used. Empty content gives "", a failed load throws.
     */
    suspend fun loadConfigPageSuspen(context: Context?, params: String?, useNetWork: Boolean): String? {
        return suspendCoroutine { continuation ->
            val realUseNetWork = if (!NetworkStatusHelper.hasNetworkAvailable()) false else useNetWork
            LithoLogger.logYogaExceptionEvent("configRequest")
            LMResManager.loadPage(context, params, realUseNetWork, false, object : ResourceCallback {
                override fun onResourceReady(localPath: String?, content: String?) {
                    continuation.resume(if (content.isNullOrEmpty()) "" else content)
                    LithoLogger.logYogaExceptionEvent("configRequestSuccess")
                }

                override fun onLoadFailed(error: LoadError?) {
                    LogUtils.d("homepageFramgent", "加载失败 :    ${error?.msg}  data : ${error?.data}")
                    continuation.resumeWithException(Exception(error?.msg))
                    LithoLogger.logYogaExceptionEvent("configRequestFail")
                    LithoLogger.setLastErrorEventName("configRequestManually")
                }
            })
        }
    }
}
