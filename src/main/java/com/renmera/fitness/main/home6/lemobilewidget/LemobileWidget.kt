/*
 * Turns a configured home-feed module into a rendered template page and reacts to that page's
 * events. RemoteDataLoader builds request parameters from the module's requestBody, evaluating any
 * "{{...}}" placeholders along the way. It then posts to the configured API, or replays a cached
 * response keyed by the DSL name when there is no network. Next it loads the DSL file, wraps the
 * response under "dslModel" and resumes the caller's coroutine with a Home6LithoBean, or with a
 * bare Any() on any failure. UiBuilderHome puts that bean's templatePage on the HostingView,
 * subscribes click and exposure handlers when attached, and clears the view on recycle.
 */
package com.renmera.fitness.main.home6.lemobilewidget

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
import com.renmera.template.filemanager.LoadError as FileLoadError
import com.renmera.template.filemanager.ResourceCallback
import com.common.business.manager.UserInfoManager
import com.common.business.router.UrlRouter
import com.google.gson.Gson
import com.renmera.fitness.main.home5.el.ElContext as ApiElExpression
import com.renmera.fitness.main.home5.lemobilewidget.JsonUrlHelper as ClickUrlParser
import com.renmera.fitness.main.home5.lemobilewidget.JsonUrlHelper.Companion.getDestValue
import com.renmera.fitness.main.home5.lemobilewidget.JsonUrlHelper.Companion.getDestValueJsonObject
import com.renmera.fitness.main.home5.loader.TemplateLoader
import com.renmera.commonui.view.CustomPopupWindow
import com.renmera.fitness.R
import com.renmera.fitness.main.home6.bean.HomeConfigBean
import com.renmera.fitness.main.home6.bean.Home6LithoBean
import com.renmera.fitness.main.home6.cache.Home6CacheInfo
import com.renmera.fitness.main.home6.cache.Home6CacheStore
import com.renmera.fitness.main.home5.exposure.ExposureTracker
import com.renmera.fitness.main.home6.nativewidget.HomeLoadMoreRequest
import com.renmera.fitness.main.home6.nativewidget.HomeWidgetUi
import com.renmera.lithoengine.log.TagLogger
import com.renmera.lithoengine.eventsystem.EventHandler
import com.renmera.lithoengine.eventsystem.event.ClickUrlEvent
import com.renmera.lithoengine.eventsystem.event.ViewVisibleEvent
import com.renmera.litholog.LithoLogger
import com.renmera.log.ThirdLog
import com.renmera.map.manager.LKLocationManager
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.sdk.common.network.NetworkStatusHelper
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.sdk.common.utils.UrlUtils
import com.renmera.template.HostingView
import com.renmera.template.filemanager.LMResManager
import com.renmera.template.utils.AppContextHolder
import com.renmera.template.viewfactory.widget.banner.BannerContainerSpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Request
import org.apache.commons.jexl3.JexlBuilder
import org.apache.commons.jexl3.JexlEngine
import org.json.JSONObject

/**
 * Groups the view holder and the data loader for this widget type; the outer class itself declares
 * no members of its own.
 */
class LemobileWidget(itemView: View) {
    /**
     * View holder that renders a Home6LithoBean through the HostingView and answers the click and
     * exposure events the template posts.
     */
    class UiBuilderHome(itemView: View?) : HomeWidgetUi(itemView) {
        /**
         * Null when itemView is null or the layout lacks R.id.litho; every use goes through ?., so
         * a missing view just disables binding and event handling.
         */
        var litho: HostingView? = itemView?.findViewById(R.id.litho)
        /**
         * Time in milliseconds of the last click that was accepted, used for the 800 ms debounce;
         * it starts at 0, so the first click always passes.
         */
        var lastClickTime: Long = 0
        /**
         * JEXL engine in silent mode, so script problems are logged rather than thrown; here it
         * only compiles the closeTips script.
         */
        var engine: JexlEngine = JexlBuilder().silent(true).create()
        /**
         * Path in the page data context that a closeTips click sets to false; it lives under
         * dslModel, the key jsonObjectWrapperFix wraps every response in.
         */
        val planningKey = "dslModel.promptSchedulePlanning"

        /**
         * Only Home6LithoBean is handled; any other bean leaves the view unchanged, and removeData
         * is not called here.
         */
        override fun onBindViewHolder(activity: Activity, bean: Any?, removeData: (Any?) -> Any?) {
            when (bean) {
                is Home6LithoBean -> {
                    TagLogger.getLog().info("litho的设置处.  " + layoutPosition)
                    // Assigning templatePage is what makes the view show the page; onViewRecycled
                    // sets it back to null.
                    litho?.templatePage = bean.templatePage //为litho 设置 templatePage

                }
            }
        }

        /**
         * Both handlers subscribe on the HostingView's event bus; if litho or its bus is null,
         * nothing is registered.
         */
        override fun onAttachView() {
            addClickHandler()
            addVisiableHandler()
        }

        /**
         * 增加点击路由的事件注册
         */
        private fun addClickHandler() {
            litho?.eventBus?.subscribe(object : EventHandler<ClickUrlEvent> {
                override fun handleEvent(e: ClickUrlEvent): Boolean {
                    // Blank URLs and the literal text "null" are ignored, but the event is still
                    // reported as handled by returning true.
                    if (!e.url.isBlank() && "null" != e.url) {
                        // Debounce: with an accepted click at 1000 ms, a click at 1500 ms is
                        // consumed without routing, while one at 1900 ms passes (900 ≥ 800);
                        // dropped clicks do not move lastClickTime.
                        if (System.currentTimeMillis() - lastClickTime < 800) {
                            return true
                        }
                        lastClickTime = System.currentTimeMillis()
                        // The parsed result carries the target under "click-url" and the tracking
                        // payload under "click-data"; both are read from the same object below.
                        var urlResult = ClickUrlParser.dealClickUrl(e.url)
                        var pieceUrl = "${getDestValue(urlResult, "click-url")}"

                        // Contact URLs open the popup instead of going to UrlRouter; every other
                        // target is routed directly.
                        if (pieceUrl.contains("contactStoreManager:")) {
                            contactStoreManager(pieceUrl, urlResult)
                        } else {
                            UrlRouter(itemView.context).router(pieceUrl)
                        }
                        //关闭提示：将 planningKey 置为 false
                        if (pieceUrl.contains("closeTips:")) {
                            // Runs a JEXL lambda that assigns false to planningKey inside an edit
                            // started with begin(); the change is applied only by commit().
                            litho?.templatePage?.dataContext?.let {
                                var editor = it.pageContext?.begin()
                                var updated = editor?.with(engine.createScript("()->{$planningKey=false}"))
                                updated?.commit()
                            }
                        }

                        Log.e("template", "LemobileWidget   --- 点击路由 --- :  " + e.url + "  \n " + getDestValue(urlResult, "click-data"))
                        // Tracking happens after routing and uses the same parsed result.
                        trackLog(urlResult)
                    }

                    return true
                }

            })
        }

        /**
         * 埋点
         */
        private fun trackLog(urlResult: JSONObject?) {
            // Logs only when click-data exists and holds a properties object; the event name comes
            // from click-data's event_name.
            var clickDataJsonObject = getDestValueJsonObject(urlResult, "click-data")
            if (clickDataJsonObject != null && getDestValueJsonObject(clickDataJsonObject, "properties") != null) {
                var logName = "${getDestValue(clickDataJsonObject, "event_name")}"
                ThirdLog.logTrack(logName, getDestValueJsonObject(clickDataJsonObject, "properties"))
            }
        }

        /**
         * Pulls phone and wechat out of a "contactStoreManager:" URL, then shows a two-option
         * popup: dial the number or route to the wechat target.
         */
        private fun contactStoreManager(pieceUrl: String, urlResult: JSONObject?) {
            // Swapping the prefix for a URL ending in "?" turns
            // "contactStoreManager:phone=1&wechat=w" into a query string that UrlUtils.getUrlParam
            // can read.
            var url = pieceUrl.replace("contactStoreManager:", "http://function.app.example/contactStoreManager?")
            TagLogger.getLog().info("替换完的字符串： " + url)
            var phone = UrlUtils.getUrlParam(url, "phone")
            // wechat is the raw text after "wechat=", up to any second "wechat=" or the end; e.g.
            // "...phone=1&wechat=abc" gives "abc", and no occurrence gives "".
            val wechatSplit = url.split("wechat=")
            val wechat = if (wechatSplit.size > 1) wechatSplit[1] else ""
            TagLogger.getLog().info(" wechat ：  " + wechat + "  phone " + phone)
            // The context is cast to Activity both here and for the decor view below, so this
            // holder must be inflated with an Activity context.
            val popup = CustomPopupWindow(itemView.context as Activity, View.OnClickListener { v ->
                when (v?.id) {
                    R.id.tv_popup1 -> {
                        // The dialer opens only when a phone value is present and not "null"; the
                        // tracking event fires either way.
                        if (!phone.isNullOrBlank() && "null" != phone) {
                            var intent =
                                Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))
                            // NEW_TASK is set on the dial intent before it is started from
                            // itemView's context.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            itemView.context.startActivity(intent)
                        }
                        trackContractLog(urlResult, "homePresaleStoreCallManagerClick")
                    }
                    R.id.tv_popup2 -> {
                        // The wechat text is handed to UrlRouter as-is, even when it is empty.
                        UrlRouter(itemView.context as Activity).router(wechat)
                        trackContractLog(urlResult, "homePresaleStoreConsultManagerClick")
                    }
                    else -> {
                    }
                }
            }, 3)

            // A missing phone, or one that reads "null", fills the placeholder with an empty
            // string, so the button shows the label with no number.
            var callString = "呼叫 %s"
            var shownPhone = phone
            if (phone.isNullOrBlank() || "null" == phone) {
                shownPhone = ""
            }
            callString = callString.format(shownPhone)
            popup.setPopup1Text(callString)
            popup.setPopup2Text("加微信")

            // Anchored on the Activity's decor view, so the popup's position does not depend on
            // where the feed item sits.
            popup.showPopupWindow((itemView.context as Activity).window.decorView)
        }

        /**
         * Same guard as trackLog, but logs the fixed event name passed in instead of click-data's
         * event_name.
         */
        private fun trackContractLog(urlResult: JSONObject?, event_Name: String) {
            var clickDataJsonObject = getDestValueJsonObject(urlResult, "click-data")
            if (clickDataJsonObject != null && getDestValueJsonObject(clickDataJsonObject, "properties") != null) {
                ThirdLog.logTrack(
                    event_Name,
                    getDestValueJsonObject(clickDataJsonObject, "properties")
                )
            }
        }

        /**
         * 增加曝光路由的事件注册
         */
        private fun addVisiableHandler() {
            litho?.eventBus?.subscribe(object : EventHandler<ViewVisibleEvent> {
                override fun handleEvent(e: ViewVisibleEvent): Boolean {
                    LogUtils.e("template", "LemobileWidget   --- 曝光路由 ---  " + e.url + " " + e.source)
                    // Uses the same blank and "null" filter as the click handler.
                    if (!e.url.isBlank() && "null" != e.url) {
                        // Exposures coming from a banner view are consumed here without being
                        // reported to ExposureTracker.
                        if (e.source is BannerContainerSpec.BannerLithoView) {
                            LogUtils.e("template", "LemobileWidget   --- 曝光路由 ---  命中了bannerview ")
                            return true
                        }
                        // Exposure URLs are parsed with dealStringToJson rather than dealClickUrl,
                        // and event_name and properties are read from the top level.
                        var urlResult = ClickUrlParser.dealStringToJson(e.url)
                        var eventName = "${getDestValue(urlResult, "event_name")}"
                        var properties = getDestValueJsonObject(urlResult, "properties")
                        // Hands the source view, event name and properties to ExposureTracker,
                        // which does the actual exposure measurement.
                        ExposureTracker.viewExposureTrack(
                            e.source,
                            null,
                            eventName,
                            properties,
                            null,
                            2000f
                        )
                        LogUtils.e(
                            "template",
                            "LemobileWidget  曝光的回调  e.source " + e.source + " " + e.url +
                                    " \n :" + getDestValue(urlResult, "event_name") + " \n " + getDestValueJsonObject(urlResult, "properties")
                        )
                    }
                    return true
                }

            })


        }

        companion object {
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup): View {
                TagLogger.getLog().info("LemobileWidget item feed 的创建处.  ")
                return LayoutInflater.from(context).inflate(R.layout.act_home6_litho_viewholder_layout, parent, false)
            }
        }

        /**
         * Unmounts the items and drops the page, so a reused holder shows nothing of the previous
         * item until the next bind sets a new templatePage.
         */
        override fun onViewRecycled() {
            litho?.unmountAllItems()
            litho?.templatePage = null
            TagLogger.getLog().info("litho的回收处. " + adapterPosition)
        }
    }

    /**
     * Stateless loader; every call suspends until its own continuation is resumed once with either
     * a Home6LithoBean or a bare Any().
     */
    object RemoteDataLoader : HomeLoadMoreRequest {
        private fun mobileApiPost(
            jsKey: Map<String, Any?>? = HashMap(),
            apiPath: String?,
            callback: ApiCallback<String>
        ): Call {
            // "" + apiPath turns a null path into the string "null" rather than passing null to
            // RpcUrlApiInfo.
            var apiInfo = RpcUrlApiInfo("" + apiPath, true)
            return ApiFactory.getInstance()
                .post(apiInfo, jsKey, callback)
        }

        /**
         * Callers can tell success from failure by type: only a successful template load resumes
         * with Home6LithoBean. Every failure path resumes with Any().
         */
        override suspend fun getRemoteData(
            activity: ComponentActivity?,
            bean: HomeConfigBean.GroupBean2?,
            loadMore: Boolean
        ): Any? {
            return suspendCoroutine { c ->
                var jsKey: Map<String, Any?>?
                jsKey = HashMap<String, Any?>()
                bean?.run {
                    TagLogger.getLog().info("${config?.dataset?.requestBody}")
                }
                // Parameters are built only from a non-blank requestBody; otherwise the empty map
                // is posted.
                if (!bean?.config?.dataset?.requestBody.isNullOrBlank()) {
                    var requestParam = com.alibaba.fastjson.JSONObject.parseObject<Map<String, Any?>>(
                        "${bean?.config?.dataset?.requestBody}",
                        object : TypeReference<Map<String, Any?>>() {}
                    )
                    // asyncElContext is called only when location permission is granted.
                    if (LKLocationManager.getInstance().checkPermission(activity)) {
                        ApiElExpression.asyncElContext()
                    }
                    // Nested maps are copied and "{{...}}" values are replaced with their
                    // evaluated results before posting.
                    jsKey = jsonObjectElDeal(requestParam!!)
                    TagLogger.getLog().info("请求参数： $jsKey")
                }
                // Online requests go to the network; offline, the last response cached under this
                // module's DSL name is replayed.
                if (NetworkStatusHelper.hasNetworkAvailable()) {
                    requestMobileRemoteInter(jsKey, bean, c, activity)
                } else {
                    var response =
                        Home6CacheStore.getPreCacheByKey(activity as Activity, bean?.config?.dsl)
                    // If there is no cache entry, or the entry is of another type, the call
                    // resumes with Any().
                    if (response == null) {
                        c.resume(Any())
                    } else if (response is Home6CacheInfo.Home6LemobileResponseBean) {
                        // The cached raw response goes through the same template path as a fresh
                        // one, and this event is logged as well.
                        loadPageXml(bean, response.response, c)
                        var jsonObject = getLogJsonObject(bean)
                        LithoLogger.logYogaExceptionEvent("requestBusinessDataFailButCache", jsonObject)
                    } else {
                        c.resume(Any())
                    }
                }
            }
        }

        private fun requestMobileRemoteInter(
            jsKey: Map<String, Any?>?,
            bean: HomeConfigBean.GroupBean?,
            c: Continuation<Any?>,
            activity: ComponentActivity?
        ) {
            val jObj = getLogJsonObject(bean)
            // With no API configured, the template is rendered against "{}" (Gson of an empty
            // map), and "{}" is cached for offline use.
            if (bean?.config?.dataset?.api.isNullOrEmpty()) {
                loadPageXml(bean, Gson().toJson(HashMap<String, Any?>()), c)
                var response = Home6CacheInfo.Home6LemobileResponseBean("{}")
                Home6CacheStore.writePreCacheByKey(
                    activity as Activity,
                    response,
                    bean?.config?.dsl
                )
            } else {
                mobileApiPost(jsKey, bean?.config?.dataset?.api, object : ApiCallback<String>() {
                    override fun onSuccess(response: String?) {
                        // Template loading starts first; the raw response string is then cached
                        // under the DSL name, whatever the template outcome turns out to be.
                        loadPageXml(bean, response, c)
                        var response = Home6CacheInfo.Home6LemobileResponseBean(response)
                        Home6CacheStore.writePreCacheByKey(
                            activity,
                            response,
                            bean?.config?.dsl
                        )
                        LithoLogger.logYogaExceptionEvent("requestBusinessDataSuccess", jObj)
                    }

                    override fun onError(netModel: ApiResponse?) {
                        super.onError(netModel)
                        // An error response resumes with Any(), so the item gets no
                        // Home6LithoBean.
                        c.resume(Any())
                        LithoLogger.logYogaExceptionEvent("requestBusinessDataSuccessButDataFormateError", jObj)
                    }

                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                        // A network failure shows a toast, then resumes with Any().
                        ToastUtils.showLong("啊哦，网络出问题了，请检查您的网络连接~")
                        super.onFailure(request, callback, response)
                        c.resume(Any())
                        LithoLogger.logYogaExceptionEvent("requestBusinessDataFail", jObj)
                    }
                })
            }
        }

        /**
         * Works in two asynchronous stages. LMResManager.loadView fetches the DSL file content.
         * TemplateLoader then registers it under the DSL key, and loadPage builds the page from
         * the wrapped response.
         */
        private fun loadPageXml(bean: HomeConfigBean.GroupBean?, response: String?, c: Continuation<Any?>) {

            val jObj = getLogJsonObject(bean)
            LithoLogger.logYogaExceptionEvent("requestXML", jObj)
            LMResManager.loadView(
                AppContextHolder.getApplicationContext(),
                bean?.config?.dsl,
                object : ResourceCallback {
                    override fun onResourceReady(localPath: String?, content: String?) {
                        LogUtils.i("homefragment", "加载本地文件成功 开始进行组件封装 ${bean?.config?.dsl} $localPath")
                        var appCtx = AppContextHolder.getApplicationContext()
                        TemplateLoader.loadRemoteWithCallback(
                            appCtx,
                            mapOf(Pair<String, String>(
                                if (StringUtils.isEmpty(bean?.config?.dsl)) "" else "${bean?.config?.dsl}",
                                if (!StringUtils.isEmpty(content)) "$content" else ""
                            )),
                            {
                                var key = if (StringUtils.isEmpty(bean?.config?.dsl)) "" else "${bean?.config?.dsl}"
                                // fastjson parses the raw response, and jsonObjectWrapperFix moves
                                // its "data" field under "dslModel", which is the root the
                                // template binds to.
                                val wrapper = jsonObjectWrapperFix(
                                    com.alibaba.fastjson.JSONObject.parseObject(
                                        response,
                                        Map::class.java
                                    )
                                )
                                LogUtils.i("homefragment", "内部资源加载 mobileApiPost 完成----\n ${bean?.config?.dsl} : \nresponse ： $response  wrapper: $wrapper ")
                                TemplateLoader.loadPage(AppContextHolder.getApplicationContext(), key, wrapper) {
                                    // Resuming a continuation that was already resumed throws
                                    // IllegalStateException; the catch turns that into a logged
                                    // event instead of a crash.
                                    try {
                                        // A null page resumes with Any() and logs requestXMLFail;
                                        // a page resumes with Home6LithoBean holding both the page
                                        // and the wrapper.
                                        if (it == null) {
                                            c.resume(Any())
                                            LithoLogger.logYogaExceptionEvent("requestXMLFail", jObj)
                                        } else {
                                            c.resume(Home6LithoBean(it, wrapper))
                                        }
                                    } catch (e: Exception) {
                                        jObj?.put("exception", "loadxml 动态化模块 多次进入resume")
                                        LithoLogger.logYogaExceptionEvent("loadxmlException", jObj)
                                    }
                                }
                            })
                        // Logged as soon as loadRemoteWithCallback returns, regardless of whether
                        // the page build later succeeds.
                        LithoLogger.logYogaExceptionEvent("requestXMLSuccess", jObj)
                    }

                    override fun onLoadFailed(error: FileLoadError?) {
                        // If the file fails to load, the call resumes with Any(), the error
                        // message is logged and the last error event name is reset.
                        c.resume(Any())
                        jObj?.put("exception", error?.msg)
                        LithoLogger.logYogaExceptionEvent("requestXMLFail", jObj)
                        LithoLogger.setLastErrorEventName("")
                    }

                })
        }

        /**
         * Both values go through string templates, so a null module or DSL is logged as the text
         * "null".
         */
        private fun getLogJsonObject(bean: HomeConfigBean.GroupBean?): JSONObject? {
            val logJson = JSONObject()
            logJson.put("module", "${bean?.module}")
            logJson.put("dsl", "${bean?.config?.dsl}")
            return logJson
        }

        /**
         * Recursively copies the map. Nested maps are processed the same way, strings shaped like
         * "{{expr}}" are replaced by their JEXL value against ApiElExpression.jexlContext, and
         * every other value is copied unchanged.
         */
        private fun jsonObjectElDeal(jsonObject: Map<String, Any?>): HashMap<String, Any?> {
            val jsonObject1 = HashMap<String, Any?>()
            val copyJson = HashMap<String, Any?>()
            copyJson.putAll(jsonObject)
            for (entry in copyJson.iterator()) {
                if (entry.value is Map<*, *>) {
                    jsonObject1[entry.key] =
                        jsonObjectElDeal(entry.value as com.alibaba.fastjson.JSONObject)
                } else if (entry.value is String && (entry.value as String).trim().startsWith(
                        "{{"
                    ) && (entry.value as String).trim().endsWith("}}")
                ) {
                    if ("userId".equals(entry.key, true)) {
                        if (UserInfoManager.isLogin()) {
                            jsonObject1[entry.key] = ""
                        }
                    } else {
                        // substring(2, length - 2) strips the braces from the trimmed text; e.g.
                        // "{{a.b}}" becomes the expression "a.b".
                        val expr = ApiElExpression.engine.createExpression((entry.value as String).trim().substring(2, (entry.value as String).trim().length - 2))
                        // A null result becomes ""; a non-null result is evaluated a second time
                        // to get the stored value.
                        jsonObject1[entry.key] =
                            if (expr.evaluate(ApiElExpression.jexlContext) == null) "" else expr.evaluate(ApiElExpression.jexlContext)
                    }
                } else {
                    jsonObject1[entry.key] = entry.value
                }
            }
            return jsonObject1
        }

        /**
         * Example: {"code":0,"data":{"k":1}} gives {"dslModel":{"k":1}}. A map with no "data" key
         * gives an empty dslModel map. A null input or an explicit "data":null gives dslModel
         * null.
         */
        private fun jsonObjectWrapperFix(jsonObject: Map<*, *>?): Map<*, *> {
            val copyJson1 = HashMap<String, Any?>()
            if (jsonObject != null && jsonObject.containsKey("data")) {
                if (jsonObject["data"] == null) {
                    copyJson1.put("dslModel", null)
                } else {
                    copyJson1.put("dslModel", jsonObject["data"])
                }
            } else if (jsonObject != null) {
                copyJson1.put("dslModel", HashMap<String, Any?>())
            } else {
                copyJson1.put("dslModel", null)
            }
            return copyJson1
        }
    }
}
