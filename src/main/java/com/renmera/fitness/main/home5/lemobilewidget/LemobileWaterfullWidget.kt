/*
 * Loads a paged feed of posts for a home-page widget, renders each post through one remote layout
 * template, and binds each rendered post to a view holder that handles taps, praise toggles,
 * exposure and long-press feedback. With a network, getRemoteData suspends while mobileApiPost
 * sends the request. BusinessDataCallback then stores the paging cursor, caches the response and
 * calls loadPageXml, whose ResourceLoadCallback registers the fetched template before
 * loadPageWithBean builds one page per post on the IO dispatcher. Without a network, a cached
 * response for the same dsl takes the same template path. The paging cursor lives in the singleton
 * loader, so it is shared by every caller, and each load must resume its continuation once with a
 * list of items, a Boolean, or a bare object meaning no data.
 */
package com.renmera.fitness.main.home5.lemobilewidget

import android.app.Activity
import android.content.Context
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.common.business.api.RpcApiInfo
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.renmera.business.store.SelectedStore
import com.renmera.fitness.R
import com.renmera.fitness.main.home5.api.HomeApi
import com.renmera.fitness.main.home5.bean.HomeBeans
import com.renmera.fitness.main.home5.bean.HomePageViewModel
import com.renmera.fitness.main.home5.bean.TemplateListItem
import com.renmera.fitness.main.home6.bean.request.FeedbackDocRequest as FeedbackRequest
import com.renmera.fitness.main.home6.bean.request.HomeFeedRequest
import com.renmera.fitness.main.home6.bean.request.PraiseDocRequest as PraiseRequest
import com.renmera.fitness.main.home6.bean.response.WaterFullResBean
import com.renmera.fitness.main.home5.cache.HomeCacheStore
import com.renmera.fitness.main.home5.exposure.ExposureTracker
import com.renmera.fitness.main.home5.loader.TemplateLoader
import com.renmera.fitness.main.home6.popuwindow.BubbleWindowHelper
import com.renmera.lithoengine.BuildConfig
import com.renmera.lithoengine.eventsystem.EventHandler2
import com.renmera.lithoengine.eventsystem.event.ClickUrlEvent
import com.renmera.lithoengine.eventsystem.event.LongClickUrlEvent
import com.renmera.lithoengine.eventsystem.event.ViewVisibleEvent
import com.renmera.lithoengine.log.TagLogger
import com.renmera.litholog.LithoYogaLog
import com.renmera.log.ThirdLog
import com.renmera.log.linktrace.LKLinkTrace
import com.renmera.map.manager.LKLocationManager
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
import com.renmera.template.HostingView
import com.renmera.template.filemanager.LMResManager
import com.renmera.template.filemanager.LoadError
import com.renmera.template.filemanager.ResourceCallback
import com.renmera.template.utils.SdkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.LinkedList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import okhttp3.Request
import okhttp3.Call
import org.apache.commons.jexl3.JexlBuilder
import org.apache.commons.jexl3.JexlEngine
import org.json.JSONObject

/**
 * Outer holder for the feed's data loader and its per-item UI binder; the constructor argument is
 * not read by any code shown here.
 */
class LemobileWaterfullWidget(itemView: View) {

    /**
     * Singleton data source, so the cursor fields below persist across every request made through
     * it, including refreshes.
     */
    object WaterfullDataLoader : HomeWidgetDataSource {

        /**
         * Paging cursor echoed back to the server; empty until the first successful response and
         * reset to empty whenever a response omits it.
         */
        var lastNextIndex: String = ""
        var lastVersion: String = ""

        /**
         * Resolves to a LinkedList of TemplateListItem when at least one post rendered, to a
         * Boolean holding the response's noMoreDocs flag when none did, and to a bare object on
         * every failure or empty-cache path.
         */
        override suspend fun getRemoteData(
            activity: ComponentActivity?,
            groupConfig: HomeBeans.GroupConfig?,
            isRefresh: Boolean
        ): Any? {
            // The coroutine stays suspended until one of the callbacks below resumes this
            // continuation, so every branch, including failures, must end in a resume.
            return suspendCoroutine<Any?> { continuation ->
                if (NetworkStatusHelper.hasNetworkAvailable()) {
                    requestMobileRemoteInter(isRefresh, activity, groupConfig, continuation)
                } else {
                    // Offline fallback reads the response last cached under the widget's dsl key
                    // by BusinessDataCallback.onSuccess.
                    val obj = HomeCacheStore.getPreCacheByKey(activity, groupConfig?.config?.dsl)
                    when {
                        // A bare object signals no data to the caller, keeping the coroutine from
                        // hanging when nothing is cached.
                        obj == null -> continuation.resume(Any())

                        // Cached posts are only served on a non-refresh load; an offline refresh
                        // falls through to the bare-object result below.
                        obj is WaterFullResBean && !isRefresh -> {
                            loadPageXml(groupConfig, obj, continuation)

                            // Logged right after the asynchronous template load starts, so this
                            // event fires before the pages are built.
                            val jsonObject = getLogJsonObject(groupConfig)
                            LithoYogaLog.logYogaExceptionEvent("requestBusinessDataFailButCache", jsonObject)
                        }
                        else -> continuation.resume(Any())
                    }
                }
            }
        }

        private fun requestMobileRemoteInter(
            isRefresh: Boolean,
            activity: ComponentActivity?,
            groupBean: HomeBeans.GroupConfig?,
            continuation: Continuation<Any?>
        ) {
            // Ads and pretty output are requested only on the initial (non-refresh) load; e.g.
            // isRefresh = true sends showAd = false and pretty = false.
            val requestData = HomeFeedRequest.RequestData()
            requestData.showAd = !isRefresh
            requestData.pretty = !isRefresh
            // The city id comes from the page's shared view model only when an activity is given
            // and its shop data has loaded; otherwise cityId is left unset.
            activity?.run {
                val homeViewModel = ViewModelProvider(this)[HomePageViewModel::class.java]
                val mineShopHome = homeViewModel.mineShopHomeLiveData.value
                if (mineShopHome?.data != null) {
                    requestData.cityId = mineShopHome.data?.regionCityId
                }
            }

            // Sends the cursor stored by the previous success, e.g. a response with nextIndex "40"
            // makes the next call send "40"; isRefresh does not change these values.
            requestData.version = lastVersion
            requestData.nextIndex = lastNextIndex
            // Mutable holder so the same log object can be handed to the callback and read there
            // as element.
            val jsonObject = Ref.ObjectRef<JSONObject>()
            jsonObject.element = getLogJsonObject(groupBean)
            this.mobileApiPost(requestData, BusinessDataCallback(groupBean, continuation, activity, jsonObject))
        }

        /**
         * Receives the downloaded template for the widget's dsl and, once it is registered, turns
         * the already fetched posts into rendered pages.
         */
        private class ResourceLoadCallback(
            private val groupBean: HomeBeans.GroupConfig?,
            private val response: WaterFullResBean,
            private val continuation: Continuation<Any?>,
            private val jsonObject: Ref.ObjectRef<JSONObject>
        ) : ResourceCallback {
            override fun onResourceReady(localPath: String?, content: String?) {
                val templatesMap: MutableMap<String, String> = HashMap()
                // Registers the template under the dsl name, or under an empty key when the dsl is
                // empty; missing content is stored as an empty string.
                templatesMap[if (StringUtils.isEmpty(groupBean?.config?.dsl)) {
                    ""
                } else {
                    groupBean?.config?.dsl.toString()
                }] = if (!StringUtils.isEmpty(content)) {
                    content.toString()
                } else {
                    ""
                }

                // Page building waits for template registration to finish, then runs on the IO
                // dispatcher because loadPageSync works synchronously for every post.
                TemplateLoader.loadRemoteWithCallback(
                    SdkConfig.getApplicationContext(),
                    templatesMap
                ) {
                    // A fresh list per load, so items from earlier pages never leak into this
                    // result.
                    val templates = LinkedList<TemplateListItem>()
                    GlobalScope.launch(Dispatchers.IO) {
                        loadPageWithBean(response, groupBean?.config, continuation, templates, jsonObject.element)
                    }
                }

                // Logged as soon as registration is requested, before the pages are built.
                LithoYogaLog.logYogaExceptionEvent("requestXMLSuccess", jsonObject.element)
            }

            /**
             * Resumes with a bare object so the suspended getRemoteData returns instead of waiting
             * forever.
             */
            override fun onLoadFailed(error: LoadError?) {
                continuation.resume(Any())
                ToastUtils.showLong("帖子资源加载失败")
                LithoYogaLog.logYogaExceptionEvent("requestXMLFail", jsonObject.element)
            }

        }

        /**
         * Handles the feed request result; all three outcomes resume the shared continuation, the
         * success path indirectly through loadPageXml.
         */
        private class BusinessDataCallback(
            private val groupBean: HomeBeans.GroupConfig?,
            private val continuation: Continuation<Any?>,
            private val activity: ComponentActivity?,
            private val jsonObject: Ref.ObjectRef<JSONObject>
        ) : ApiCallback<WaterFullResBean>() {

            override fun onSuccess(response: WaterFullResBean) {
                // A null or empty nextIndex or version is stored as "", so the next request
                // restarts from an empty cursor.
                lastNextIndex = response.data?.nextIndex.takeIf { !it.isNullOrEmpty() }?.toString() ?: ""
                lastVersion = response.data?.version.takeIf { !it.isNullOrEmpty() }?.toString() ?: ""

                LogUtils.i("homefragment", "Waterfull lastNextIndex : $lastNextIndex  lastVersion : $lastVersion")

                // Page building starts before the cache write; the cache is keyed by dsl so the
                // offline branch of getRemoteData can find this response.
                loadPageXml(groupBean, response, continuation)
                HomeCacheStore.writePreCacheByKey(activity, response, groupBean?.config?.dsl)
                LithoYogaLog.logYogaExceptionEvent("requestBusinessDataSuccess", jsonObject.element)
            }

            /**
             * A server-side error resumes with a bare object, the same no-data signal used by the
             * offline path.
             */
            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                continuation.resume(Any())
                LithoYogaLog.logYogaExceptionEvent("requestBusinessDataSuccessButDataFormateError", jsonObject.element)
            }

            /**
             * Transport failure: the user is told the network failed, and a plain object is
             * resumed with the same no-data meaning as Any().
             */
            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                ToastUtils.showLong("啊哦，网络出问题了，请检查您的网络连接~")
                continuation.resume(Object())
                LithoYogaLog.logYogaExceptionEvent("requestBusinessDataFail", jsonObject.element)
            }
        }

        /**
         * Shared by the online success path and the offline cache path; starts the template
         * download and hands the response on to ResourceLoadCallback.
         */
        fun loadPageXml(
            groupBean: HomeBeans.GroupConfig?,
            response: WaterFullResBean,
            continuation: Continuation<Any?>
        ) {
            val jsonObject = Ref.ObjectRef<JSONObject>()
            jsonObject.element = getLogJsonObject(groupBean)
            LithoYogaLog.logYogaExceptionEvent("requestXML", jsonObject.element)


            // Fetches the template named by the dsl; the result arrives asynchronously in
            // onResourceReady or onLoadFailed.
            LMResManager.loadView(
                SdkConfig.getApplicationContext(),
                groupBean?.config?.dsl,
                false,
                false,
                ResourceLoadCallback(groupBean, response, continuation, jsonObject)
            )
        }

        /**
         * A new log object is built for each call, so its module and dsl come from this groupBean.
         */
        private fun getLogJsonObject(groupBean: HomeBeans.GroupConfig?): JSONObject? {
            return JSONObject().apply {
                put("module", groupBean?.module.toString())
                put("dsl", groupBean?.config?.dsl.toString())
            }
        }

        /**
         * Renders each post in the response with the dsl template and resumes the continuation
         * once with the result.
         */
        fun loadPageWithBean(
            response: WaterFullResBean?,
            groupBean: HomeBeans.GroupConfig.GroupConfigBody?,
            continuation: Continuation<Any?>,
            templates: LinkedList<TemplateListItem>,
            jsonObject: JSONObject?
        ) {
            // Each post becomes its own page; a post whose page fails to build is dropped and
            // logged. For example, 20 posts with 2 failures give 18 items.
            response?.data?.list?.forEach {
                val page = TemplateLoader.loadPageSync(
                    SdkConfig.getApplicationContext(),
                    if (StringUtils.isEmpty(groupBean?.dsl)) "" else groupBean?.dsl.toString(),
                    jsonObjectWrapper(it)
                )

                if (page != null) {
                    // Every item carries the noMoreDocs flag of the whole response, so any item
                    // can tell the list that paging has ended.
                    templates.add(TemplateListItem(page, it, response.data?.noMoreDocs == true))
                } else {
                    LithoYogaLog.logYogaExceptionEvent("requestXMLFail", jsonObject)
                }
            }

            LogUtils.i("homefragment", "Waterfull templates.size() ${templates.size}")

            try {
                // With no renderable posts the caller still learns whether more pages exist; e.g.
                // an empty list with noMoreDocs = true resumes with true.
                if (templates.isNotEmpty()) {
                    continuation.resume(templates)
                } else {
                    continuation.resume(response?.data?.noMoreDocs == true)
                }
            } catch (e: Exception) {
                jsonObject?.put("exception", "loadxml 帖子流xml 多次进入resume")
                LithoYogaLog.logYogaExceptionEvent("loadxmlException", jsonObject)
            }
        }

        /**
         * Nests the post under "dslModel", which is why template paths such as praiseKey begin
         * with "dslModel."; a null post becomes an empty object so the path still resolves.
         */
        private fun jsonObjectWrapper(dslModel: Any?): com.alibaba.fastjson.JSONObject {
            val result = com.alibaba.fastjson.JSONObject()
            if (dslModel != null) {
                result["dslModel"] = dslModel
            } else {
                result["dslModel"] = com.alibaba.fastjson.JSONObject()
            }
            return result
        }

        /**
         * Builds the feed RPC with a fixed page size of 20 and posts it asynchronously; the result
         * reaches the callback, not the caller.
         */
        private fun mobileApiPost(requestData: HomeFeedRequest.RequestData, callback: ApiCallback<WaterFullResBean>): Call {
            val info = RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "queryDocs", "v2")
            val request = HomeFeedRequest()
            request.requestData = requestData
            if (UserInfoManager.isLogin()) {
                request.userId = ""
            }
            request.page = HomeFeedRequest.Page().apply {
                pageSize = 20
            }
            return ApiFactory.getInstance().post(info, request, callback)
        }




    }


    /**
     * Binds one rendered post to its list row and handles taps, exposure, long-press feedback and
     * praise toggling for that post.
     */
    class UiBuilderHome : HomeWidgetUi {

        companion object {
            /**
             * Inflated without attaching to the parent, leaving attachment to the list container
             * that recycles the row.
             */
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup): View {
                LogUtils.i("homepagefragment", "LemobileWaterfullWidget item feed 的创建处.  ")
                return LayoutInflater.from(context).inflate(R.layout.act_home_litho_waterfull_viewholder_layout, parent, false)
            }
        }


        /**
         * Host for the rendered template; null if the row's layout has no view with this id.
         */
        var litho: HostingView? = null
        /**
         * The item last bound to this row; feedback, praise and tracking all read the post's
         * fields from here.
         */
        var homeWaterTemplatePage: TemplateListItem? = null
        /**
         * Runs the small scripts that change praise state in the page's data context.
         */
        var engine: JexlEngine
        /**
         * Set while a praise or unpraise call is in flight, so repeated taps are ignored until it
         * ends.
         */
        var isrequestIng: Boolean = false
        /**
         * Adapter callback for taking an item out of the list; a no-op until the first bind
         * replaces it.
         */
        var removeData: (Any?) -> Any? = {}

        init {
            // In release builds the JEXL engine is silent, so script errors are logged rather than
            // thrown.
            engine = JexlBuilder().silent(!BuildConfig.DEBUG).create()
        }


        constructor(itemView: View?) : super(itemView) {
            litho = itemView?.findViewById(R.id.litho)
        }

        /**
         * Data-context paths to the post's praise flag and praise count, matching the dslModel
         * wrapper built in jsonObjectWrapper.
         */
        val praiseKey = "dslModel.userPraise"
        val praiseCnt = "dslModel.praiseCnt"

        /**
         * Only a TemplateListItem replaces the displayed page; any other item leaves the previous
         * page and bound post in place. Handlers are subscribed on the event bus on every bind.
         */
        override fun onBindViewHolder(activity: Activity, item: Any?, removeData: (Any?) -> Any?) {

            this.removeData = removeData

            if (item is TemplateListItem) {
                homeWaterTemplatePage = item

                LogUtils.i("homepagefragment", "LemobileWaterfullWidget item feed 的设置处. $layoutPosition")

                litho?.templatePage = homeWaterTemplatePage?.templatePage
            }

            itemView.setOnLongClickListener {
                longClickDeal()
                TagLogger.getLog().debug("LemobileWaterfullWidget widget  --- itemView 点击")
                true
            }

            litho?.eventBus?.subscribe(object : EventHandler2<ClickUrlEvent> {
                override fun handleEvent(e: ClickUrlEvent): Boolean {
                    // Blank urls and the literal string "null" are consumed without any action.
                    if (e.url.isBlank() || e.url == "null") return true
                    val urlResult = JsonUrlHelper.dealClickUrl(e.url)
                    TagLogger.getLog().debug("LemobileWaterfullWidget widget 点赞点击？e.url：${e.url} $urlResult")
                    val urlDest = JsonUrlHelper.getDestValue(urlResult, "click-url").toString()
                    // Praise actions require login and send the user to the login page instead;
                    // any other destination goes through the URL router.
                    if (urlDest.contains("praise:")) {

                        if (!UserInfoManager.isLogin()) {   //验证用户是否登录
                            RouterHelper.goToLogin(itemView.context, "home")
                        } else {
                            praiseDeal(e)
                        }
                    } else {
                        UrlRouter(itemView.context).router(urlDest)
                    }
                    // Click tracking runs for both branches, including when a guest is redirected
                    // to login.
                    trackLog(urlResult)

                    return true
                }
            })

            litho?.eventBus?.subscribe(ViewVisibleHandler())
        }

        /**
         * Reports an exposure using the event name and properties carried in the visible view's
         * url JSON.
         */
        private class ViewVisibleHandler : EventHandler2<ViewVisibleEvent> {   //曝光
            override fun handleEvent(e: ViewVisibleEvent): Boolean {
                if (e.url.isBlank() || e.url == "null") return true
                val json = JsonUrlHelper.dealStringToJson(e.url)

                ExposureTracker.viewExposureTrack(
                    3,
                    e.source,
                    null,
                    JsonUrlHelper.getDestValue(json, "event_name").toString(),
                    JsonUrlHelper.getDestValueJsonObject(json, "properties"),
                    null,
                    600F
                )
                return true
            }
        }

        /**
         * Handles a tap on one feedback option in the bubble shown by longClickDeal.
         */
        private class FeedbackItemClickListener(private val home: UiBuilderHome) {
            fun setOnItemClickListener(position: Int, view: View?) {
                //反馈
                if (UserInfoManager.isLogin()) {
                    // Position indexes feedBacks, the same list longClickDeal passed to the
                    // bubble, so both must refer to one list.
                    TagLogger.getLog().debug("LemobileWaterfullWidget   反馈组件点击了：${home.feedBacks[position]} ")
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.docId = home.homeWaterTemplatePage?.listBean?.docId
                    feedbackRequest.docType = home.homeWaterTemplatePage?.listBean?.type
                    feedbackRequest.feedbackKey = home.feedBacks[position]?.key
                    // The item is captured before the call, so a later rebind of this row cannot
                    // change which item gets removed.
                    val item = home.homeWaterTemplatePage

                    HomeApi.feedbackDoc(feedbackRequest, object : ApiCallback<String>() {
                        override fun onSuccess(response: String?) {
                            // A successful feedback removes the item it was sent for from the
                            // list through the adapter callback.
                            home.removeData(item)
                        }

                        override fun onError(netModel: ApiResponse?) {
                            ToastUtils.showLong("反馈错误")
                            super.onError(netModel)
                        }

                        override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                            super.onFailure(request, callback, response)
                            ToastUtils.showLong("反馈错误")
                        }
                    })
                } else {
                    // Guests are sent to login, and no feedback request is made.
                    RouterHelper.goToLogin(home.itemView.context, "home")
                }
            }
        }

        /**
         * A long press reported by the template opens the same feedback bubble as a long press on
         * the row itself.
         */
        override fun onAttachView() {
            litho?.eventBus?.subscribe(object : EventHandler2<LongClickUrlEvent> {
                override fun handleEvent(e: LongClickUrlEvent): Boolean {
                    longClickDeal()
                    TagLogger.getLog().debug("LemobileWaterfullWidget   --- 单点点击路由 --- 参数 :  ${e.url}")
                    return true
                }
            })
        }

        /**
         * Clears the mounted content and page so a reused row does not briefly show the previous
         * post.
         */
        override fun onViewRecycled() {
            litho?.unmountAllItems()
            litho?.templatePage = null
            TagLogger.getLog().info("LemobileWaterfullWidget 的回收处. $adapterPosition")
        }


        /**
         * Toggles praise for the bound post and, only after the server agrees, updates the local
         * flag and count. A missing flag is not equal to false, so it takes the cancel path.
         */
        private fun praiseDeal(lickUrl: ClickUrlEvent) {   //点赞

            var praiseRequest: PraiseRequest = PraiseRequest()
            praiseRequest.docId = homeWaterTemplatePage?.listBean?.docId

            // Drops the tap while a previous call is pending; the request object built above is
            // simply discarded.
            if (isrequestIng) return
            // Tracking runs before the request, so it records the tap whether or not the call
            // later succeeds.
            praiseTrackLog()

            if (litho?.templatePage?.dataContext?.get(praiseKey) == false) {
                TagLogger.getLog().info("未点赞->去点赞")
                isrequestIng = true
                HomeApi.praiseDoc(praiseRequest, object : ApiCallback<String>() {
                    override fun onSuccess(response: String?) {
                        isrequestIng = false
                        TagLogger.getLog().debug("LemobileWaterfullWidget   --- 点赞接口回调成功了 :  ${lickUrl.url}")
                        // Two separate commits: the flag is set first, then the count goes up by
                        // one, e.g. 5 becomes 6.
                        litho?.templatePage?.dataContext?.pageContext?.begin()
                            ?.with(engine.createScript("()->{$praiseKey=true}"))
                            ?.commit()

                        litho?.templatePage?.dataContext?.pageContext?.begin()
                            ?.with(engine.createScript("()->{$praiseCnt=($praiseCnt+1)}"))
                            ?.commit()
                    }

                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                        super.onFailure(request, callback, response)
                        ToastUtils.showLong("点赞失败")
                        isrequestIng = false
                    }

                    override fun onError(netModel: ApiResponse?) {
                        super.onError(netModel)
                        ToastUtils.showLong(netModel?.msg.toString())
                        isrequestIng = false
                    }
                })
            } else {
                // The flag is set before the call and cleared in every callback, so a failure
                // never leaves further taps blocked.
                isrequestIng = true
                TagLogger.getLog().info(" 已点赞->去取消点赞")
                HomeApi.cancelPraiseDoc(praiseRequest, object : ApiCallback<String>() {
                    override fun onSuccess(response: String?) {
                        isrequestIng = false
                        TagLogger.getLog().debug("LemobileWaterfullWidget   --- 取消点赞接口回调成功了 :  ${lickUrl.url}")
                        // Mirror of the praise success path: the flag becomes false and the count
                        // drops by one, e.g. 6 becomes 5.
                        litho?.templatePage?.dataContext?.pageContext?.begin()
                            ?.with(engine.createScript("()->{$praiseKey=false}"))
                            ?.commit()

                        litho?.templatePage?.dataContext?.pageContext?.begin()
                            ?.with(engine.createScript("()->{$praiseCnt=($praiseCnt-1)}"))
                            ?.commit()
                    }

                    override fun onError(netModel: ApiResponse?) {
                        super.onError(netModel)
                        ToastUtils.showLong(netModel?.msg.toString())
                        isrequestIng = false
                    }

                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                        super.onFailure(request, callback, response)
                        ToastUtils.showLong("取消点赞失败")
                        isrequestIng = false
                    }
                })
            }
        }

        /**
         * Sends the praise analytics event with the user's location, the selected store and the
         * post's author, media and tracing fields.
         */
        private fun praiseTrackLog() {
            val obj = JSONObject()
            obj.put("country", LKLocationManager.getInstance().address?.country)
            obj.put("province", LKLocationManager.getInstance().address?.province)
            obj.put("store_id", SelectedStore.getSelectStoreId())
            obj.put("post_id", homeWaterTemplatePage?.listBean?.docId)
            obj.put("author_id", homeWaterTemplatePage?.listBean?.authorId)
            obj.put("author_role", homeWaterTemplatePage?.listBean?.authorRole)
            obj.put("author_name", homeWaterTemplatePage?.listBean?.authorName)
            obj.put("post_attr_type", homeWaterTemplatePage?.listBean?.frontType)
            obj.put("post_attr_video_length", homeWaterTemplatePage?.listBean?.videoDuration)
            obj.put("post_attr_num_pic", homeWaterTemplatePage?.listBean?.imageNum)
            obj.put("trace_key", "home_feeds")
            obj.put("spm", "示例\$##\$首页\$##\$猜你喜欢\$##\$")
            obj.put("scm", homeWaterTemplatePage?.listBean?.scm)
            obj.put("request_id", homeWaterTemplatePage?.listBean?.requestId)
            obj.put("trans_data", homeWaterTemplatePage?.listBean?.transData)
            ThirdLog.logTrack(3, "post_list_praise", obj)
        }

        /**
         * Replaced on each long press that has feedback, and read by FeedbackItemClickListener by
         * position.
         */
        var feedBacks = LinkedList<WaterFullResBean.DataBean.ListBean.FeedbackBean>()
        /**
         * Opens the feedback bubble under the row; a post with no feedback options gets no bubble
         * and no vibration.
         */
        private fun longClickDeal() {
            //帖子气泡
            val feedback = homeWaterTemplatePage?.listBean?.feedback
            if (feedback.isNullOrEmpty()) return

            feedBacks = feedback

            vibrate()
            BubbleWindowHelper.showBubbleBottom(itemView, itemView.context, feedBacks, FeedbackItemClickListener(this@UiBuilderHome)::setOnItemClickListener)
        }

        /**
         * Short 100 ms vibration as haptic confirmation of the long press.
         */
        private fun vibrate() {  //震动
            val vibrator = itemView.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(100)
        }

        /**
         * Tracks a click only when its url carries click-data with a properties object; otherwise
         * nothing is logged.
         */
        private fun trackLog(urlResult: JSONObject?) {
            val obj = JsonUrlHelper.getDestValueJsonObject(urlResult, "click-data")
            if (obj != null && JsonUrlHelper.getDestValueJsonObject(obj, "properties") != null) {
                trackLinkTrace()
                val eventName = JsonUrlHelper.getDestValue(obj, "event_name").toString()
                val properties = JsonUrlHelper.getDestValueJsonObject(obj, "properties")
                ThirdLog.logTrack(3, eventName, LKLinkTrace.mergeSuperProperties(eventName, properties))
            }
        }

        /**
         * Starts the home_feeds link trace and registers common properties under the same key that
         * trackLog merges into its event.
         */
        private fun trackLinkTrace() {
            LKLinkTrace.start("home_feeds")
            val properties = JSONObject()
            properties.put("spm", "示例\$##\$首页\$##\$猜你喜欢\$##\$")
            properties.put("scm", homeWaterTemplatePage?.listBean?.scm)
            properties.put("request_id", homeWaterTemplatePage?.listBean?.requestId)
            properties.put("trans_data", homeWaterTemplatePage?.listBean?.transData)
            properties.put("country", LKLocationManager.getInstance().address?.country)
            properties.put("province", LKLocationManager.getInstance().address?.province)
            properties.put("store_id", SelectedStore.getSelectStoreId())
            LKLinkTrace.registerSuperProperties("home_feeds", properties)
        }

    }


}
