/*
 * Shows server-configured template pages as a home feed item and loads the data for them.
 * HomeDataLoader turns a group config's request body into parameters and posts them, or, with no
 * network, reads the last response cached under the group's dsl. It then loads the dsl layout
 * file, registers it with TemplateLoader and builds a TemplatePage whose data is the response's
 * data field placed under dslModel. The suspended getRemoteData resumes with a HomeTemplateData
 * when all of this succeeds, and with a bare Any() when the cache, request, layout file or page
 * build fails. UiBuilderHome puts that page into its HostingView, subscribes click and visibility
 * handlers to the view's event bus for routing, a contact popup and tracking, and clears the page
 * when recycled.
 */
package com.renmera.fitness.main.home5.lemobilewidget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.alibaba.fastjson.TypeReference
import com.common.business.api.RpcUrlApiInfo
import com.common.business.manager.UserInfoManager
import com.common.business.router.UrlRouter
import com.renmera.commonui.view.CustomPopupWindow
import com.renmera.fitness.R
import com.renmera.fitness.main.home5.bean.HomeBeans
import com.renmera.fitness.main.home5.bean.HomeTemplateData
import com.renmera.fitness.main.home5.cache.Home5CacheInfo
import com.renmera.fitness.main.home5.cache.HomeCacheStore
import com.renmera.fitness.main.home5.el.ElContext
import com.renmera.fitness.main.home5.exposure.ExposureTracker
import com.renmera.fitness.main.home5.loader.TemplateLoader
import com.renmera.lithoengine.eventsystem.EventHandler2
import com.renmera.lithoengine.eventsystem.event.ClickUrlEvent
import com.renmera.lithoengine.eventsystem.event.ViewVisibleEvent
import com.renmera.lithoengine.log.TagLogger
import com.renmera.litholog.LithoYogaLog
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.realpage.homefragment.nativewidget.HomeWidgetDataSource
import com.renmera.realpage.homefragment.nativewidget.HomeWidgetUi
import com.renmera.sdk.common.network.NetworkStatusHelper
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.sdk.common.utils.UrlUtils
import com.renmera.template.HostingView
import com.renmera.template.TemplatePage
import com.renmera.template.filemanager.LMResManager
import com.renmera.template.filemanager.LoadError
import com.renmera.template.filemanager.ResourceCallback
import com.renmera.template.utils.SdkConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import okhttp3.Request
import org.json.JSONObject

class LemobileWidget(itemView: View) {

    /**
     * View holder for one template feed item; it expects the layout from getLayout, holding a
     * HostingView with id litho, and an itemView whose context is an Activity, because the contact
     * popup and WeChat routing cast it to one.
     */
    class UiBuilderHome(itemView: View?) : HomeWidgetUi(itemView) {

        var litho: HostingView? = null

        init {
            litho = itemView?.findViewById(R.id.litho)
        }

        /**
         * Only HomeTemplateData is bound; any other data, such as the bare Any() the loader
         * resumes with on failure, leaves the HostingView with whatever page it had, which is none
         * after onViewRecycled.
         */
        override fun onBindViewHolder(activity: Activity, data: Any?, removeData: (Any?) -> Any?) {
            if (data is HomeTemplateData) {
                TagLogger.getLog().info("litho的设置处.  " + layoutPosition)
                litho?.templatePage = data.templatePage
            }
        }


        override fun onAttachView() {
            // Both subscriptions are skipped when litho is null, so a layout without the litho id
            // gets no click or exposure handling.
            litho?.eventBus?.subscribe(object : EventHandler2<ClickUrlEvent> {
                override fun handleEvent(event: ClickUrlEvent): Boolean {
                    // The literal text "null" is treated like a blank url, so a missing value
                    // written out as a string neither routes nor tracks.
                    if (event.url.isNotBlank() && !"null".equals(event.url)) {
                        val clickData = JsonUrlHelper.dealClickUrl(event.url)
                        var clickUrl = JsonUrlHelper.getDestValue(clickData, "click-url").toString()
                        // Urls carrying the contactStoreManager: marker open the phone and WeChat
                        // popup instead of routing.
                        if (clickUrl.contains("contactStoreManager:")) {
                            contactStoreManager(clickUrl, clickData)
                        } else {
                            //普通链接点击跳转
                            UrlRouter(itemView.context).router(clickUrl)
                        }
                        Log.e("template", "LemobileWidget   --- 点击路由 --- :  "
                                + event.url + "  \n " + JsonUrlHelper.getDestValue(clickData, "click-data"))
                        // Tracking runs after either branch and takes its event name from
                        // click-data.
                        trackLog(clickData)
                    }
                    return true
                }
            })

            litho?.eventBus?.subscribe(ViewVisibleHandler())



        }

        /**
         * Unmounts the rendered items and drops the page, so a reused holder shows nothing from
         * its previous position until the next bind.
         */
        override fun onViewRecycled() {
            litho?.unmountAllItems()
            litho?.templatePage = null
            TagLogger.getLog().info("litho的回收处. " + adapterPosition)
        }


        /**
         * Sends an exposure event when a template view becomes visible; the url holds a JSON
         * string with event_name and properties, and blank or "null" urls are ignored.
         */
        class ViewVisibleHandler : EventHandler2<ViewVisibleEvent> {
            override fun handleEvent(e: ViewVisibleEvent): Boolean {
                Log.e("template", "LemobileWidget   --- 曝光路由 ---  " + e.url)
                if (e.url.isNotBlank() && !"null".equals(e.url)) {
                    val json = JsonUrlHelper.dealStringToJson(e.url)
                    ExposureTracker.viewExposureTrack(e.source, null,
                            JsonUrlHelper.getDestValue(json, "event_name").toString(),
                            JsonUrlHelper.getDestValueJsonObject(json, "properties"),
                            null,
                            2000f)
                    LogUtils.e("template", "LemobileWidget  曝光的回调  e.source " + e.source + " " + e.url
                            + " \n :" + JsonUrlHelper.getDestValue(json, "event_name") + " \n " + JsonUrlHelper.getDestValueJsonObject(json, "properties"))
                }
                return true
            }

        }


        companion object {
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup): View {
                TagLogger.getLog().info("LemobileWidget item feed 的创建处.  ")
                // Inflates against the parent so layout params apply, but with attachToRoot false,
                // since the list attaches the holder's view itself.
                val view = LayoutInflater.from(context).inflate(R.layout.act_home_litho_viewholder_layout, parent, false)
                return view
            }
        }

        /**
         * Sends click-data.event_name with click-data.properties; nothing is sent unless both
         * click-data and its properties object are present.
         */
        private fun trackLog(clickData: JSONObject?) {
            var propThree = JsonUrlHelper.getDestValueJsonObject(clickData, "click-data")
            if (propThree != null && JsonUrlHelper.getDestValueJsonObject(propThree, "properties") != null) {

                ThirdLog.logTrack("${JsonUrlHelper.getDestValue(propThree, "event_name")}", JsonUrlHelper.getDestValueJsonObject(propThree, "properties"))
            }
        }

        private fun contactStoreManager(pieceUrl: String, clickData: JSONObject?) {
            val replaceUrl = pieceUrl.replace("contactStoreManager:", "http://function.example/contactStoreManager?")
            TagLogger.getLog().info("替换完的字符串： $replaceUrl")
            val phone = UrlUtils.getUrlParam(replaceUrl, "phone")
            // Everything after the first "wechat=" is kept as the route, so "wechat=abc&x=1" gives
            // "abc&x=1"; without that key wechat stays empty.
            val wechats = replaceUrl.split("wechat=")
            var wechat = ""
            if (wechats.size > 1) {
                wechat = wechats[1]
            }
            TagLogger.getLog().info(" wechat ：  " + wechat + "  phone " + phone)
            val listener = View.OnClickListener { v ->
                val viewId = v?.id
                // tv_popup1 dials the phone and tv_popup2 routes the wechat value; each tap is
                // tracked under its own fixed event name.
                when (viewId) {
                    R.id.tv_popup1 -> {
                        //拨打电话
                        if (!phone.isNullOrBlank() && !"null".equals(phone)) {
                            val data = Uri.parse("tel:$phone")
                            // ACTION_DIAL only opens the dialer with the number filled in and does
                            // not place the call; NEW_TASK lets it start from the item's context.
                            val intent = Intent(Intent.ACTION_DIAL, data)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            itemView.context.startActivity(intent)
                        }
                        // Tracked even when there is no phone to dial.
                        trackContractLog(clickData, "homePresaleStoreCallManagerClick")
                    }
                    R.id.tv_popup2 -> {
                        //打开微信
                        UrlRouter(itemView.context as Activity).router(wechat)
                        trackContractLog(clickData, "homePresaleStoreConsultManagerClick")
                    }
                }
            }
            val popupWindow = CustomPopupWindow(itemView.context as Activity, listener, 3)
            // With no usable phone the first button shows only the "呼叫" prefix.
            popupWindow.setPopup1Text(String.format("呼叫 %s",
                    if (phone.isNullOrBlank() || "null".equals(phone)) "" else phone))
            val tv2 = "加微信"
            popupWindow.setPopup2Text(tv2)
            popupWindow.showPopupWindow((itemView.context as Activity).window.decorView)
        }

        /**
         * Same check as trackLog, but the event name comes from the caller instead of click-data.
         */
        private fun trackContractLog(clickData: JSONObject?, event:String) {
            val propThree = JsonUrlHelper.getDestValueJsonObject(clickData, "click-data")
            if (propThree != null && JsonUrlHelper.getDestValueJsonObject(propThree, "properties") != null) {
                ThirdLog.logTrack(event,JsonUrlHelper.getDestValueJsonObject(propThree, "properties"))
            }
        }
    }


    /**
     * Stateless singleton data source; each getRemoteData call builds its own parameters, log
     * object and callbacks.
     */
    object HomeDataLoader : HomeWidgetDataSource {
        //获取远程数据
        override suspend fun getRemoteData(activity: ComponentActivity?, groupConfig: HomeBeans.GroupConfig?,
                                           isManual: Boolean) = suspendCoroutine<Any> {
            val jsonObject = HashMap<String, Any?>()
            // The request body is parsed as a JSON object into a map, with an empty map when
            // parsing gives null, and jsonObjectElDeal resolves its {{...}} placeholders before it
            // is logged and sent.
            if (groupConfig != null) {
                TagLogger.getLog().info("" + groupConfig.config?.dataset?.requestBody)
            }
            //参数处理，
            groupConfig?.config?.dataset?.requestBody?.isNotBlank()
            //处理用户信息
            var requestJson = jsonObjectElDeal(com.alibaba.fastjson.JSONObject.parseObject(
                    groupConfig?.config?.dataset?.requestBody.toString(),
                    object : TypeReference<Map<String, Any>>() {}) ?: HashMap<String, Any>())
            TagLogger.getLog().info("请求参数： " + requestJson)
            // With a network the result comes back through requestMobileRemoteInter's callbacks;
            // otherwise the response cached under the group's dsl is rebuilt into a page, so
            // offline the feed shows the last successful data.
            if (NetworkStatusHelper.hasNetworkAvailable()) {
                requestMobileRemoteInter(requestJson, groupConfig, it, activity)
            } else {
                //加载本地缓存
                var cache = HomeCacheStore.getPreCacheByKey(activity, groupConfig?.config?.dsl)
                // No cache, or a cache entry of another type, resumes with a bare Any(), so the
                // caller gets no template data.
                if (cache == null) {
                    it.resume(Any())
                } else if (cache is Home5CacheInfo.Home5LemobileResponseBean) {
                    //获取缓存中的数据组装
                    loadPageXml(groupConfig, cache.response, it)
                    //加载本地缓存的日志打印
                    LithoYogaLog.logYogaExceptionEvent("requestBusinessDataFailButCache", getLogJsonObject(groupConfig))
                } else {
                    it.resume(Any())
                }
            }
        }

        /**
         * Posts the parameters to the group's dataset api; a successful response is both built
         * into a page and written to the cache under the dsl key that the offline branch reads,
         * whatever the page build's outcome.
         */
        private fun requestMobileRemoteInter(requestJson: Map<String, Any?>, groupConfig: HomeBeans.GroupConfig?, it: Continuation<Any>, activity: ComponentActivity?) {
            val logJsonObject = Ref.ObjectRef<org.json.JSONObject>()
            // One log object is built here and shared by all three callbacks.
            logJsonObject.element = getLogJsonObject(groupConfig)
            mobileApiPost(requestJson, groupConfig?.config?.dataset?.api, object : ApiCallback<String>() {
                override fun onSuccess(response: String?) {
                    loadPageXml(groupConfig, response, it)
                    //缓存这个数据
                    HomeCacheStore.writePreCacheByKey(activity,
                            Home5CacheInfo.Home5LemobileResponseBean(response), groupConfig?.config?.dsl)
                    LithoYogaLog.logYogaExceptionEvent("requestBusinessDataSuccess", logJsonObject.element)
                }

                override fun onError(netModel: ApiResponse?) {
                    super.onError(netModel)
                    // onError and onFailure both resume with Any(), so a server error and a
                    // transport failure look the same to the caller; only onFailure shows the
                    // network toast.
                    it.resume(Any())
                    LithoYogaLog.logYogaExceptionEvent("requestBusinessDataSuccessButDataFormateError", logJsonObject.element)
                }

                override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                    ToastUtils.showLong("啊哦，网络出问题了，请检查您的网络连接~")
                    super.onFailure(request, callback, response)
                    it.resume(Any())
                    LithoYogaLog.logYogaExceptionEvent("requestBusinessDataFail", logJsonObject.element)
                }
            })
        }

        //请求数据
        private fun mobileApiPost(requestJson: Map<String, Any?> = HashMap<String, Any?>(), requestApiUrl: String?, callback: ApiCallback<String>) =
                ApiFactory.getInstance().post(RpcUrlApiInfo("" + requestApiUrl, true), requestJson, callback)


        /**
         * Three async steps: load the dsl layout file, register its content with TemplateLoader,
         * then build the page from the response; each failure or success ends in one resume of it.
         */
        private fun loadPageXml(groupConfig: HomeBeans.GroupConfig?, response: String?, it: Continuation<Any>) {
            val logJsonObject = Ref.ObjectRef<org.json.JSONObject>()
            logJsonObject.element = getLogJsonObject(groupConfig)
            LithoYogaLog.logYogaExceptionEvent("requestXML", logJsonObject.element)
            LMResManager.loadView(SdkConfig.getApplicationContext(), groupConfig?.config?.dsl, object : ResourceCallback {
                override fun onResourceReady(localPath: String?, content: String?) {
                    LogUtils.i("homefragment", "加载本地文件成功 开始进行组件封装 ${groupConfig?.config?.dsl} $localPath")

                    // The content is registered under the dsl name, with a missing dsl or content
                    // passed as an empty string, and LoadPageAction runs once registration
                    // completes.
                    TemplateLoader.loadRemoteWithCallback(SdkConfig.getApplicationContext(),
                            mapOf((if (StringUtils.isEmpty(groupConfig?.config?.dsl)) "" else "${groupConfig?.config?.dsl}") to
                                    (if (!StringUtils.isEmpty(content)) "$content" else "")), LoadPageAction())
                    // Logged as soon as registration starts, before the page is built, so it does
                    // not mean the page succeeded.
                    LithoYogaLog.logYogaExceptionEvent("requestXMLSuccess", logJsonObject.element)
                }

                inner class LoadPageAction : () -> Unit {
                    override fun invoke() {
                        val jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response, MutableMap::class.java)
                        LogUtils.i("homefragment", "内部资源加载 mobileApiPost 完成----\n " + "${groupConfig?.config?.dsl} " + ": \nresponse ： $response  wrapper: ${jsonObjectWrapperFix(jsonObject)} ")
                        val templateData = Ref.ObjectRef<Map<String, Any?>>()
                        templateData.element = jsonObjectWrapperFix(jsonObject)
                        // Uses the same dsl key the layout was registered under, so the page finds
                        // the content registered just before.
                        TemplateLoader.loadPage(SdkConfig.getApplicationContext(),
                                if (StringUtils.isEmpty(groupConfig?.config?.dsl)) "" else "${groupConfig?.config?.dsl}"
                                , templateData.element, TemplateReadyCallback(templateData))
                    }

                    inner class TemplateReadyCallback(private val templateData: Ref.ObjectRef<Map<String, Any?>>) : (TemplatePage?) -> Unit {
                        override fun invoke(templatePage: TemplatePage?) {
                            // Resuming a continuation a second time throws IllegalStateException;
                            // the catch turns that into a loadxmlException log instead of a crash.
                            try {
                                // A null page resumes with Any() like every other failure;
                                // otherwise the page and the data it was built from are returned
                                // together.
                                if (templatePage == null) {
                                    it.resume(Any())
                                    LithoYogaLog.logYogaExceptionEvent("requestXMLFail", logJsonObject.element)
                                } else {
                                    it.resume(HomeTemplateData(templatePage, templateData.element))
                                }
                            } catch (e: Exception) {
                                logJsonObject.element?.put("exception", "loadxml 动态化模块 多次进入resume")
                                LithoYogaLog.logYogaExceptionEvent("loadxmlException", logJsonObject.element)
                            }
                        }
                    }
                }

                override fun onLoadFailed(error: LoadError?) {
                    // A missing or unreadable layout file resumes with Any() and also clears the
                    // last error event name.
                    it.resume(Any())
                    LithoYogaLog.logYogaExceptionEvent("requestXMLFail", logJsonObject.element)
                    LithoYogaLog.setLastErrorEventName("")
                }
            })
        }

        private fun getLogJsonObject(groupConfig: HomeBeans.GroupConfig?): org.json.JSONObject? {
            // Built fresh for each call, so module and dsl match the group passed here and no key
            // put on an earlier log is carried over.
            return org.json.JSONObject().let {
                // A null group or module renders as the text "null" through the string template,
                // so a null group gives {"module":"null","dsl":"null"}.
                it.put("module", "${groupConfig?.module}")
                it.put("dsl", "${groupConfig?.config?.dsl}")
                it
            }
        }

        /**
         * Returns a new map with placeholders resolved; the input map is never changed.
         */
        private fun jsonObjectElDeal(jsonObject: Map<String, Any?>): HashMap<String, Any?> {
            var tempJsonObject = HashMap<String, Any?>()
            HashMap<String, Any?>().let { tempJsonObject1 ->
                tempJsonObject1.putAll(jsonObject)
                tempJsonObject1.entries.forEach {
                    // Nested maps are resolved recursively, so placeholders at any depth are
                    // replaced.
                    if (it.value is Map<*, *>) {
                        tempJsonObject.put(it.key, jsonObjectElDeal(it.value as com.alibaba.fastjson.JSONObject))
                    } else if (it.value is String && (it.value as String).trim().let {
                                it.startsWith("{{") && it.endsWith("}}")
                            }) {
                        //处理用户Id
                        if ("userId".equals(it.key, true)) {
                            if (UserInfoManager.isLogin()) {
                                tempJsonObject.put(it.key, "")
                            } else {
                                //游客状态不替换
                            }
                        } else {
                            //表达式计算
                            val trimmed = (it.value as String).trim()
                            // The two braces on each side are cut off, e.g. " {{a.b}} " is trimmed
                            // to "{{a.b}}" and "a.b" is evaluated in the shared JEXL context; a
                            // null result is stored as "".
                            val expr = ElContext.engine.createExpression(trimmed.substring(2, trimmed.length - 2))
                            tempJsonObject.put(it.key, if (expr.evaluate(ElContext.jexlContext) != null)
                                expr.evaluate(ElContext.jexlContext) else "")
                        }
                    } else {
                        // Every other value, including numbers, lists and plain strings, is copied
                        // as it is.
                        tempJsonObject.put(it.key, it.value)
                    }
                }
            }
            return tempJsonObject
        }


        /*
          // 数据wrapper修复方法
        data:
            null ->     {
                            "dslModel": null
                        }

            {xxx:xxx} -> {
                          "dslModel": {xxx:xxx}
                         }

            不论object结构如何，最外层新增 "dslModel"的字段，用以代替 data
        */
        private fun jsonObjectWrapperFix(jsonObject: Map<*, *>?): Map<String, Any?> {
            // The result always has exactly one key, e.g. {"code":0,"data":{"a":1}} becomes
            // {"dslModel":{"a":1}}, and other top-level fields of the response are dropped.
            HashMap<String, Any?>().let { map ->
                if (jsonObject != null && jsonObject.containsKey("data")) {
                    if (jsonObject.get("data") == null) {
                        map["dslModel"] = null
                    } else {
                        map["dslModel"] = jsonObject.get("data")
                    }
                } else {
                    // A null response or one with no data key gives {"dslModel":null}, the same as
                    // an explicit null data.
                    map["dslModel"] = null
                }
                return map
            }
        }


    }
}
