/*
 * Loads one dynamic coach-channel module and shows it in a list item. getRemoteData suspends the
 * caller and resolves placeholder request parameters, then posts them to the module's API through
 * mobileApiPost and MobileApiCallback. loadPageXml then fetches the module's DSL file, and
 * ResourceLoadCallback registers it with TemplateLoader and merges it with the response into a
 * template page. The caller is resumed with TemplateData on success or a bare Any() on the failure
 * paths shown. UiBuilder puts that TemplateData into a HostingView, sends clicks to the router,
 * and reports click and exposure tracking events.
 */
package com.renmera.privateCoach.channel.lemobilewidget

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.common.business.api.RpcUrlApiInfo
import com.renmera.template.filemanager.LoadError as FileLoadError
import com.renmera.template.filemanager.ResourceCallback
import com.common.business.manager.UserInfoManager
import com.common.business.router.UrlRouter
import com.google.gson.Gson
import com.renmera.fitness.main.home5.el.ElContext as ApiElExpression
import com.renmera.fitness.main.home5.lemobilewidget.JsonUrlHelper as ClickUrlParser
import com.renmera.fitness.main.home5.loader.TemplateLoader
import com.renmera.fitness.main.home5.exposure.ExposureTracker
import com.renmera.lithoengine.eventsystem.EventHandler
import com.renmera.lithoengine.eventsystem.event.ClickUrlEvent
import com.renmera.lithoengine.eventsystem.event.ViewVisibleEvent
import com.renmera.litholog.LithoLogger
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiInfo
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.privateCoach.R
import com.renmera.privateCoach.channel.base.AbsViewHolder
import com.renmera.privateCoach.channel.base.ChannelListApi
import com.renmera.privateCoach.channel.model.bean.CoachChannelConfigBean.GroupsBean
import com.renmera.privateCoach.channel.model.bean.TemplateData
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.template.HostingView
import com.renmera.template.filemanager.LMResManager
import com.renmera.template.utils.AppContextHolder
import com.renmera.template.viewfactory.widget.banner.BannerContainerSpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmStatic
import okhttp3.Request
import okhttp3.Call
import org.json.JSONObject

class LemobileCoachContract{

    /**
     * 远程数据模块的获取
     * 1、通过远程 Mobile API 拉取模块数据包含 DSL 文件路径和数据参数
     */
    object RemoteDataLoader : ChannelListApi {



        /**
         *  远程数据获取
         */
        override suspend fun getRemoteData(
            activity: ComponentActivity?,
            groupBean:GroupsBean?,
            map: Map<Any, Any?>?,
            useDefaultData: Boolean
        ): Any? {
            // The suspended value is whatever a callback passes to resumeWith: TemplateData when
            // the page is built, or a plain Any() that onBindViewHolder ignores.
            return suspendCoroutine { continuation ->
                var map: MutableMap<String, Any> = HashMap<String, Any>()
                if (groupBean != null) {
                    LogUtils.e("coach-dynamic-LemobileCoachContract","纯动态化，requestBody: ${groupBean.config?.dataset?.requestBody}")
                }

                // When the request body is missing or blank, map stays an empty HashMap, so the
                // API is posted with no parameters.
                val requestBody = groupBean?.config?.dataset?.requestBody
                if (!requestBody.isNullOrBlank()) {
                    // Nested objects come back from fastjson as JSONObject instances, which
                    // jsonObjectElDeal depends on when it recurses.
                    var JSONObject = com.alibaba.fastjson.JSONObject.parseObject(requestBody, object : com.alibaba.fastjson.TypeReference<Map<String, Any>>() {})
                    map = jsonObjectElDeal(JSONObject)
                    LogUtils.e("coach-dynamic-LemobileCoachContract","请求参数: $map")
                }
                // No value is returned here; the continuation is handed down and resumed inside
                // the network or resource callbacks.
                requestMobileRemoteInter(map, groupBean, continuation, activity)
            }
        }



        /**
         *   通过远程 Mobile API 拉取模块数据包含 DSL 文件路径和数据参数
         */
        private fun requestMobileRemoteInter(map: MutableMap<String, Any>, groupBean: GroupsBean?, continuation: Continuation<Any?>,activity: ComponentActivity?) {
            // One log object is built per request and shared by the callback, so every event
            // logged for this request carries the same page, module and dsl.
            var jsonObject = getLogJsonObject(groupBean)
            // With no API address the network step is skipped and the DSL is loaded with "{}",
            // which jsonObjectWrapperFix turns into an empty dslModel map.
            if (groupBean?.config?.dataset?.api.isNullOrEmpty()) {
                // 无接口地址时以空数据加载页面
                loadPageXml(groupBean, Gson().toJson(HashMap<String,String>()), continuation)
                return
            }
            mobileApiPost(map, groupBean?.config?.dataset?.api, MobileApiCallback(groupBean, continuation, jsonObject))

        }



        /**
         * 加载页面dsl
         */
        internal fun loadPageXml(groupBean: GroupsBean?,  response: String?, continuation: Continuation<Any?>) {
            // The response string is only carried along here; it is parsed after the DSL file has
            // been loaded.
            var jsonObject = getLogJsonObject(groupBean)
            LithoLogger.logYogaExceptionEvent("requestXML", jsonObject)
            LMResManager.loadView(
                AppContextHolder.getApplicationContext(), groupBean?.config?.dsl,
                ResourceLoadCallback(
                    groupBean,
                    jsonObject,
                    response,
                    continuation
                )
            )
        }


        private fun getLogJsonObject( groupBean: GroupsBean?): JSONObject? {
            // Built fresh for each call, so page, module and dsl in the log match the group
            // passed in.
            val logJson = JSONObject()
            // A null group or field is logged as the text "null", because toString on a nullable
            // Kotlin value returns that text.
            logJson.put("page","coachlist")
            logJson.put("module", groupBean?.module.toString())
            logJson.put("dsl", groupBean?.config?.dsl.toString())
            return logJson
        }



        /**
         * mobile-api端数据请求
         */
        private fun mobileApiPost(map: MutableMap<String, Any>? = HashMap(), strUrl: String?, requestResultData: ApiCallback<String?>?): Call {
            // strUrl reaches here only after requestMobileRemoteInter has checked that it is
            // non-empty, so the concatenation just gives a non-null String.
            val apiInfo: ApiInfo = RpcUrlApiInfo("" + strUrl, true)
            return ApiFactory.getInstance().post(apiInfo, map, requestResultData)
        }


        /**
         * Builds a new map instead of changing the input, recursing into nested maps and replacing
         * each value written as {{expression}} with its evaluated result.
         */
        private fun jsonObjectElDeal(jsonObject: Map<String, Any>) : HashMap<String,Any>{
            val map = HashMap<String,Any>()
            val map1 = HashMap<String,Any>()
            map1.putAll(jsonObject)
            map1.forEach { item ->
                if (item.value is Map<*,*>){/*  是Map 则继续执行递归*/
                    // The cast expects nested maps to be fastjson JSONObject, as produced by
                    // parseObject in getRemoteData.
                    val jsonObjectElDeal = jsonObjectElDeal(item.value as com.alibaba.fastjson.JSONObject)
                    map[item.key] = jsonObjectElDeal
                }else if (item.value is String && (item.value as String).trim().startsWith("{{") && (item.value as String).trim().endsWith("}}")){
                    // The key match ignores case. When logged in the value becomes an empty
                    // string; when not logged in no entry is written, so the key is dropped from
                    // the request.
                    if ("userId".equals(item.key ,true)){
                        // 匹配到 userId 特殊场景 渲染时不能用占位符，已登录时业务数据取空
                        if (UserInfoManager.isLogin()){
                            map[item.key] = ""
                        }
                    }else{
                        // The trimmed text loses its first and last two characters, so
                        // "{{user.name}}" gives the expression "user.name"; spaces inside the
                        // braces are kept.
                        val expr = ApiElExpression.engine.createExpression((item.value as String).trim().subSequence(2, (item.value as String).trim().length - 2).toString())
                        // The expression is evaluated twice: once for the null check and once for
                        // the stored value. A null result is stored as an empty string.
                        map[item.key] = if(expr.evaluate(ApiElExpression.jexlContext)!=null) expr.evaluate(ApiElExpression.jexlContext) else ""

                    }
                }else{
                    // Values that are not maps or placeholder strings, such as numbers, lists or
                    // plain strings, are copied as they are.
                    map[item.key] = item.value
                }
            }
            return map
        }


        /**
         * Connects the API response to DSL loading. Both error paths resume the caller with Any(),
         * so the module is not rendered.
         */
        private class MobileApiCallback( var groupBean: GroupsBean?, var continuation: Continuation<Any?>,  private val jsonObject: JSONObject?) : ApiCallback<String?>() {
            override fun onSuccess(response: String?) {
                // The raw response string is passed on unparsed; it is wrapped later, once the DSL
                // has been registered.
                loadPageXml(groupBean, response, continuation)
                LithoLogger.logYogaExceptionEvent("requestBusinessDataSuccess", jsonObject)
            }

            override fun onError(netModel: ApiResponse?) {
                continuation.resumeWith(Result.success(Any()))
                LithoLogger.logYogaExceptionEvent("requestBusinessDataSuccessButDataFormateError", jsonObject)
            }

            /**
             * A network failure also shows a toast; a response-format error in onError resumes
             * silently.
             */
            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                ToastUtils.showLong("啊哦，网络出问题了，请检查您的网络连接~")
                continuation.resumeWith(Result.success(Any()))
                LithoLogger.logYogaExceptionEvent("requestBusinessDataFail", jsonObject)
            }
        }




        /**
         * Receives the downloaded DSL file and keeps the group, log object, response and
         * continuation it needs to build the page.
         */
        private  class ResourceLoadCallback(
            var groupBean: GroupsBean?,
            var jsonObject: JSONObject?,
            var response: String?,
            var continuation: Continuation<Any?>
        ): ResourceCallback{
            override fun onResourceReady(
                localPath: String?,
                content: String?
            ) {
                com.renmera.sdk.common.utils.LogUtils.i("coach-dynamic-LemobileCoachContract","加载本地文件成功 开始进行组件封装 " +  groupBean?.config?.dsl + " " + localPath)
                // 业务dsl加载成功后注册资源，再组合业务数据生成 TemplatePage
                TemplateLoader.loadRemoteWithCallback(AppContextHolder.getApplicationContext(), mapOf(
                    (if (StringUtils.isEmpty(groupBean?.config?.dsl)) "" else groupBean?.config?.dsl.toString()) to (if (StringUtils.isEmpty(content)) "" else content.toString())
                )){
                    // This runs once TemplateLoader has registered the DSL content, so loadPage
                    // below can find it by the dsl key.
                    val responseMap = com.alibaba.fastjson.JSONObject.parseObject(response, MutableMap::class.java)
                    LogUtils.i("coach-dynamic-LemobileCoachContract", "内部资源加载 mobileApiPost 完成----" + "\n dsl: " + groupBean?.config?.dsl + " \n response ："+ response + "  \n wrapper: " + jsonObjectWrapperFix(responseMap) + " ")
                    // For example, the response {"data":{"title":"x"}} becomes
                    // {"dslModel":{"title":"x"}}, the data the template binds to.
                    val templateData = jsonObjectWrapperFix(responseMap)


                    // 将业务数据与dsl组合生成可渲染的 TemplatePage
                    TemplateLoader.loadPage(AppContextHolder.getApplicationContext(), if (StringUtils.isEmpty(groupBean?.config?.dsl)) "" else groupBean?.config?.dsl.toString(), templateData
                    ) { templatePage ->
                        try {
                            // A null page resumes with Any() and logs requestXMLFail, so the
                            // caller can tell it apart from TemplateData.
                            if (templatePage == null) {
                                continuation.resumeWith(Result.success(Any()))
                                LithoLogger.logYogaExceptionEvent("requestXMLFail", jsonObject)
                            } else {
                                continuation.resumeWith(Result.success( TemplateData(templatePage,templateData)))
                            }
                        } catch (e: Exception) {
                            // resumeWith on a continuation from suspendCoroutine throws if it was
                            // already resumed; the catch logs that case instead of letting it
                            // crash the callback.
                            jsonObject?.put("exception", "loadxml 动态化模块 多次进入resume")
                            LithoLogger.logYogaExceptionEvent("loadxmlException", jsonObject)
                        }
                    }

                }

                // This is logged as soon as registration is requested, before the page is built,
                // so it does not mean the page was produced.
                LithoLogger.logYogaExceptionEvent("requestXMLSuccess", jsonObject)

            }

            /**
             * The caller is resumed before the error message is added to the log object, so a
             * failed download still ends the suspension.
             */
            override fun onLoadFailed(error: FileLoadError?) {
                continuation.resumeWith(Result.success(Any()))
                jsonObject?.put("exception", error?.msg)
                LithoLogger.logYogaExceptionEvent("requestXMLFail", jsonObject)
                LithoLogger.setLastErrorEventName("")

            }

        }


        /**
         * Puts the response's "data" entry under the key "dslModel". A map without "data" gives an
         * empty dslModel map, and a null input gives a null dslModel.
         */
        internal fun jsonObjectWrapperFix(jsonObject: Map<*, *>?): Map<*, *> {
            val wrapper = HashMap<String, Any?>()
            if (jsonObject != null && jsonObject.containsKey("data")) {
                wrapper["dslModel"] = jsonObject["data"]
            } else {
                if (jsonObject != null) {
                    wrapper["dslModel"] = HashMap<String, Any>()
                } else {
                    wrapper["dslModel"] = null
                }
            }
            return wrapper
        }


    }



    /**
     * UI构建者
     */
    class UiBuilder(itemView: View?): AbsViewHolder(itemView){


        /**
         * Null when itemView is null or the layout has no pureLitho view; every later use is
         * null-safe.
         */
        var litho: HostingView? = itemView?.findViewById(R.id.pureLitho)

        // activity viewHolder 绑定数据
        override fun onBindViewHolder(activity: Activity, data: Any?, removeData: (Any?) -> Any?) {
            // The Any() failure marker falls through here and leaves the view as it is.
            if (data is TemplateData) {
                litho?.setTemplatePage(data.templatePage)
            }
        }


        /**
         * Unmounting and clearing the page keeps a reused holder from showing the previous module.
         */
        override fun onViewRecycled() {
            litho?.unmountAllItems()
            litho?.setTemplatePage(null)
        }


        /**
         * 此处在item生命周期内进行事件的订阅
         */
         override fun onAttachView() {
             litho?.eventBus?.subscribe(object : EventHandler<ClickUrlEvent> {
                override fun handleEvent(event: ClickUrlEvent): Boolean {
                    /**
                     * 处理点击事件
                     */
                    if(event.url.isNotBlank() && !"null".equals(event.url))  {
                        var dealedUrl = ClickUrlParser.dealClickUrl(event.url.toString())
                        // A missing "click-url" entry becomes the text "null" through toString and
                        // is still passed to the router.
                        var router: String  = ClickUrlParser.getDestValue(dealedUrl,"click-url").toString()
                        UrlRouter(itemView.context).router(router)
                        com.renmera.sdk.common.utils.LogUtils.e("template","LemobileWidget   --- 点击路由 --- :  "+event.url +"  \n "+ ClickUrlParser.getDestValue(dealedUrl,"click-data"))
                        trackLog(dealedUrl)
                    }
                    // Returning true in every case, including skipped URLs, reports the event as
                    // handled.
                    return true
                }
            })

            litho?.eventBus?.subscribe(ViewVisibleListener())
        }

        /**
         * 处理点击日志埋点
         */
        private fun trackLog(dealedUrl: JSONObject?) {
            // A tracking event is sent only when click-data exists and holds a "properties"
            // object; event_name is read from the same click-data.
            var clickDataJson: JSONObject?=ClickUrlParser.getDestValueJsonObject(dealedUrl, "click-data")
            if (clickDataJson != null &&  ClickUrlParser.getDestValueJsonObject(clickDataJson, "properties") != null) {
                ThirdLog.logTrack(ClickUrlParser.getDestValue(clickDataJson, "event_name").toString(), ClickUrlParser.getDestValueJsonObject(clickDataJson, "properties"))
            }
        }


        class ViewVisibleListener: EventHandler<ViewVisibleEvent>{
            override fun handleEvent(e: ViewVisibleEvent): Boolean {
                /**
                 * 处理曝光事件
                 */
                Log.e("template","LemobileWidget   --- 曝光路由 ---  "+e.url)
                if ((e.url.isNotBlank() && !"null".equals(e.url)) ) {


                    // Banner views return before tracking, so this handler sends no exposure event
                    // for them.
                    if(e.source is BannerContainerSpec.BannerLithoView){
                        com.renmera.sdk.common.utils.LogUtils.e("template","LemobileWidget   --- 曝光路由 ---  命中了bannerview ")
                        return true
                    }

                    // Unlike clicks, the exposure URL is parsed directly as a JSON string, and
                    // event_name and properties are read from its top level.
                    var jsonResult: JSONObject? = ClickUrlParser.dealStringToJson(e.url)

                    ExposureTracker.viewExposureTrack(e.source, null, ClickUrlParser.getDestValue(jsonResult,"event_name").toString(), ClickUrlParser.getDestValueJsonObject(jsonResult,"properties") ,null,2000f )

                    com.renmera.sdk.common.utils.LogUtils.e("template","LemobileWidget  曝光的回调  e.source " + e.source + " " + e.url +" \n :${ClickUrlParser.getDestValue(jsonResult,"event_name")}" + " \n " +  ClickUrlParser.getDestValueJsonObject(jsonResult,"properties"))

                }

                return true
            }
        }


        companion object {
            /**
             * 静态方法
             */
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup): View {
                // attachToRoot is false so the view is only created here; the caller is left to
                // add it to parent.
                return LayoutInflater.from(context).inflate(R.layout.coach_channel_lemobile_layout, parent, false)
            }
        }




    }



}
