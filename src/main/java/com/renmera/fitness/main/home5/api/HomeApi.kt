/*
 * Builds and posts RPC requests for the home screen's store header, for document praise, unpraise
 * and feedback, and for saving or ignoring user interests, and wraps two loads as suspend
 * functions. Each callback-style method pairs a service name, method and version into an
 * RpcApiInfo, puts the payload under requestData, sets userId only for a logged-in user, and
 * returns the Call from the shared ApiFactory post. The suspend functions turn callbacks into
 * coroutines with suspendCoroutine: they resume with a value on success and with a bare Exception
 * on failure, and they log progress events to LithoYogaLog. The store-header loader writes its
 * result into HomeCacheStore under the TOPBAR key and reads that entry back when there is no
 * network.
 */
package com.renmera.fitness.main.home5.api

import android.app.Activity
import android.content.Context
import com.common.business.api.RpcApiInfo
import com.common.business.manager.UserInfoManager
import com.renmera.business.store.SelectedStore
import com.renmera.fitness.main.home6.bean.request.FeedbackDocRequest as FeedbackRequest
import com.renmera.fitness.main.home5.bean.request.LatestStoreRequest
import com.renmera.fitness.main.home6.bean.request.PraiseDocRequest as PraiseRequest
import com.renmera.fitness.main.home5.bean.response.MineShopHomeResBean
import com.renmera.fitness.main.home5.cache.HomeCacheStore
import com.renmera.fitness.main.home5.constants.HomeModuleNames
import com.renmera.litholog.LithoYogaLog
import com.renmera.net.api.ApiInfo
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.renmera.net.model.CommonRequest
import com.renmera.sdk.common.network.NetworkStatusHelper
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.template.filemanager.LMResManager
import com.renmera.template.filemanager.LoadError
import com.renmera.template.filemanager.ResourceCallback
import okhttp3.Request
import okhttp3.Call
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class HomeApi {

    companion object {


        /**
         * 门店首页顶部
         * @param requestData LatestStoreRequest
         * @param callback ApiCallback
         * @return Call?
         */
        private fun homePageLatestStore(
            requestData: LatestStoreRequest?,
            callback: ApiCallback<MineShopHomeResBean>?
        ): Call? {

            // Service name, method name and version together pick the remote endpoint; every RPC
            // method below builds its RpcApiInfo the same three-part way.
            val serviceName = "com.lanvivia.ground.api.front.user.UserStoreService"
            val rpcMethod = "homePageLatestStore"
            val version = "v2"
            val api: ApiInfo = RpcApiInfo(serviceName, rpcMethod, version)
            // The caller's request object goes in unchanged as requestData, and may be null.
            val request = CommonRequest<Any>()
            request.requestData = requestData
            // Guests send the request without userId; only a logged-in session fills it in.
            if (UserInfoManager.isLogin()) {
                request.userId = ""
            }
            // The response arrives through the callback, and the returned okhttp Call can be
            // cancelled by whoever keeps it.
            return ApiFactory.getInstance().post(api, request, callback)
        }


        /**
         * 点赞
         * @param requestData PraiseRequest
         * @param callBack ApiCallback<String>
         * @return Call?
         */
        @JvmStatic
        fun praiseDoc(requestData: PraiseRequest?, callBack: ApiCallback<String>): Call? {
            // praiseDoc, cancelPraiseDoc and feedbackDoc all target the same DocJsonrpc service
            // and differ only in rpcMethod.
            val serviceName = "com.lanvivia.wanda.api.jsonrpc.DocJsonrpc"
            val rpcMethod = "praiseDoc"
            val version = "v2"

            val api: ApiInfo = RpcApiInfo(serviceName, rpcMethod, version)

            val request = CommonRequest<Any>()
            request.requestData = requestData
            if (UserInfoManager.isLogin()) {
                request.userId = ""
            }
            return ApiFactory.getInstance().post(api, request, callBack)
        }


        /**
         * 取消点赞
         * @param requestData PraiseRequest
         * @param callBack ApiCallback<String>
         * @return Call?
         */
        @JvmStatic
        fun cancelPraiseDoc(requestData: PraiseRequest?, callBack: ApiCallback<String>): Call? {
            val serviceName = "com.lanvivia.wanda.api.jsonrpc.DocJsonrpc"
            // Takes the same PraiseRequest type as praiseDoc, so the same payload can undo a
            // praise.
            val rpcMethod = "cancelPraiseDoc"
            val version = "v2"

            val api: ApiInfo = RpcApiInfo(serviceName, rpcMethod, version)

            val request = CommonRequest<Any>()
            request.requestData = requestData
            if (UserInfoManager.isLogin()) {
                request.userId = ""
            }
            return ApiFactory.getInstance().post(api, request, callBack)
        }

        /**
         * 意见反馈
         * @param requestData FeedbackRequest
         * @param callBack ApiCallback<String>
         * @return Call?
         */
        @JvmStatic
        fun feedbackDoc(requestData: FeedbackRequest?, callBack: ApiCallback<String>): Call? {
            val serviceName = "com.lanvivia.wanda.api.jsonrpc.DocJsonrpc"
            val rpcMethod = "feedbackDoc"
            val version = "v2"

            val api: ApiInfo = RpcApiInfo(serviceName, rpcMethod, version)

            val request = CommonRequest<Any>()
            request.requestData = requestData
            if (UserInfoManager.isLogin()) {
                request.userId = ""
            }
            return ApiFactory.getInstance().post(api, request, callBack)
        }


        /**
         * 获取到配置文件
         * @param context Context
         * @param params String
         * @param useNetWork Boolean
         * @return String
         */
        suspend fun loadConfigPageSuspen(context: Context?, params:String?, useNetWork:Boolean):String? {
            // The coroutine stays suspended until one ResourceCallback method runs; a second
            // resume on the same continuation would throw IllegalStateException.
            return suspendCoroutine { continuation ->



                val realUseNetWork = if(!NetworkStatusHelper.hasNetworkAvailable() ) false else useNetWork

                // The configRequest, configRequestSuccess and configRequestFail events mark how
                // far the load got.
                LithoYogaLog.logYogaExceptionEvent("configRequest")

                LMResManager.loadPage(
                    context,
                    params,
                    realUseNetWork, //useNetWork
                    false,
                    object : ResourceCallback {
                        override fun onResourceReady(localPath: String?, content: String?) {
                            // Null and empty content both come back as "", so the success path
                            // never returns null.
                            continuation.resume(if (content.isNullOrEmpty()) "" else content)
                            LithoYogaLog.logYogaExceptionEvent("configRequestSuccess")

                        }

                        override fun onLoadFailed(error: LoadError?) {
                            // With a null error, the log shows "null" for both msg and data.
                            LogUtils.d("homepageFramgent", "加载失败 :    ${error?.msg}  data : ${error?.data}")
                            // The caller sees only a plain Exception with no message; the load
                            // error details exist only in the log line above.
                            continuation.resumeWithException(Exception())
                            LithoYogaLog.logYogaExceptionEvent("configRequestFail")
                            LithoYogaLog.setLastErrorEventName("configRequestManually")
                        }
                    }
                )
            }
        }

        /**
         *  首页顶部信息
         * @param activity Activity
         * @param request LatestStoreRequest
         */
        suspend fun homePageLatestStoreSuspend( activity: Activity?, request: LatestStoreRequest? ): Any? {
            // Two paths: when online it fetches from the server, and when offline it falls back to
            // the cached TOPBAR entry.
            return suspendCoroutine<Any?> { continuation ->
                if( NetworkStatusHelper.hasNetworkAvailable() ) {
                    LithoYogaLog.logYogaExceptionEvent("requestPrecondition")
                    homePageLatestStore(request, object : ApiCallback<MineShopHomeResBean>() {
                        override fun onSuccess(resp: MineShopHomeResBean) {
                            // The selected store is updated only when the response carries data;
                            // otherwise the previous selection is kept.
                            if( resp.data != null) {
                                SelectedStore.putSelectStore(false, resp.data!!.storeId,  resp.data!!.storeName )
                            }
                            // The caller resumes first; the response is then cached under TOPBAR
                            // so a later offline call can return it.
                            continuation.resume(resp)
                            HomeCacheStore.writePreCacheByKey( activity, resp, HomeModuleNames.TOPBAR )
                            LithoYogaLog.logYogaExceptionEvent("requestPreconditionSuccess")
                        }

                        // An error response fails the coroutine the same way a transport failure
                        // does, after the base callback handling runs.
                        override fun onError(netModel: ApiResponse?) {
                            super.onError(netModel)
                            continuation.resumeWithException(Exception())
                            LithoYogaLog.logYogaExceptionEvent("requestPreconditionFail")
                            LithoYogaLog.setLastErrorEventName("requestPreconditionManually")
                        }

                        // A transport failure also ends in a bare Exception and logs the same
                        // events as onError.
                        override fun onFailure( request: ApiRequest?, callback: ApiCallback<*>?, response: Request? ) {
                            super.onFailure(request, callback, response)
                            continuation.resumeWithException(Exception())
                            LithoYogaLog.logYogaExceptionEvent("requestPreconditionFail")
                            LithoYogaLog.setLastErrorEventName("requestPreconditionManually")
                        }
                    })
                } else {
                    // The cache returns an untyped value, so the type check matters: a cached
                    // MineShopHomeResBean resumes normally, while a missing entry or any other
                    // type fails.
                    val resCacheData = HomeCacheStore.getPreCacheByKey(activity, HomeModuleNames.TOPBAR)
                    if( resCacheData != null && resCacheData is MineShopHomeResBean ){
                        continuation.resume(resCacheData)
                    }else{
                        continuation.resumeWithException(Exception())
                    }
                }
            }
        }

        /**
         * 保存用户兴趣
         * @param interestIds String
         * @param callBack ApiCallback<String>
         * @return Call?
         */
        fun saveUserInterest(interestIds: String, callBack: ApiCallback<String>): Call? {
            // saveUserInterest and ignoreUserInterest use the UserJsonrpc service and build plain
            // maps instead of CommonRequest.
            val serviceName = "com.lanvivia.wanda.api.jsonrpc.UserJsonrpc"
            val rpcMethod = "saveUserInterest"
            val version = "v2"

            val api: ApiInfo = RpcApiInfo(serviceName, rpcMethod, version)

            // The map keys requestData and userId match the CommonRequest fields used above.
            val request = HashMap<String, Any>()
            val requestData = HashMap<String, Any>()
            // interestIds is sent as one string, unchanged; how the ids are joined is up to the
            // caller.
            requestData["interestIds"] = interestIds
            request["requestData"] = requestData
            if (UserInfoManager.isLogin()) {
                request["userId"] = ""
            }
            return ApiFactory.getInstance().post(api, request, callBack)
        }

        /**
         * 忽略用户兴趣
         * @param callBack ApiCallback<String>
         * @return Call?
         */
        fun ignoreUserInterest(callBack: ApiCallback<String>): Call? {
            val serviceName = "com.lanvivia.wanda.api.jsonrpc.UserJsonrpc"
            val rpcMethod = "ignoreUserInterest"
            val version = "v2"

            val api: ApiInfo = RpcApiInfo(serviceName, rpcMethod, version)

            val request = HashMap<String, Any>()
            val requestData = HashMap<String, Any>()
            // requestData is sent as an empty map, so the body still has the key but no fields.
            request["requestData"] = requestData
            if (UserInfoManager.isLogin()) {
                request["userId"] = ""
            }
            return ApiFactory.getInstance().post(api, request, callBack)
        }



    }


}
