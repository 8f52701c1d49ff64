/*
 * Shows one feed post in a home-page waterfall list and loads the pages of posts it shows.
 * UiBuilderHome binds a FeedBean's template page to a HostingView and turns template events into
 * actions: routing, praise toggles, exposure logging, and a long-press feedback bubble.
 * WaterfullDataSource is a singleton whose suspending getRemoteData fetches a page over RPC, or
 * from cache when offline. The flow continues through BusinessDataCallback, loadPageXml and
 * ResourceLoadCallback to loadPageWithBean, which resumes the continuation with the built
 * FeedBeans. The paging cursor lives in the object's shared fields lastNextIndex, lastVersion and
 * currentPage, which each successful response updates for the next call.
 */
package com.renmera.fitness.main.home6.lemobilewidget

import android.app.Activity
import android.content.Context
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.common.business.api.RpcApiInfo
import com.renmera.template.filemanager.LoadError as FileLoadError
import com.renmera.template.filemanager.ResourceCallback
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.renmera.fitness.main.home5.lemobilewidget.JsonUrlHelper as ClickUrlParser
import com.renmera.fitness.main.home5.loader.TemplateLoader
import com.renmera.business.store.SelectedStore as SelectStoreManager
import com.renmera.fitness.R
import com.renmera.fitness.main.home5.api.HomeApi as HomeDocApi
import com.renmera.fitness.main.home6.bean.FeedBean
import com.renmera.fitness.main.home6.bean.HomeConfigBean
import com.renmera.fitness.main.home6.bean.HomePageViewModel
import com.renmera.fitness.main.home6.bean.request.FeedbackDocRequest
import com.renmera.fitness.main.home6.bean.request.HomeFeedRequest
import com.renmera.fitness.main.home6.bean.request.PraiseDocRequest
import com.renmera.fitness.main.home6.bean.response.WaterFullResBean
import com.renmera.fitness.main.home6.cache.Home6CacheStore
import com.renmera.fitness.main.home6.nativewidget.HomeLoadMoreRequest
import com.renmera.fitness.main.home6.nativewidget.HomeWidgetUi
import com.renmera.fitness.main.home6.popuwindow.BubbleWindowHelper
import com.renmera.fitness.main.home5.exposure.ExposureTracker
import com.renmera.fitness.model.event.NoMoreDocsEvent
import com.renmera.fitness.utils.HomeFeedSwitch
import com.renmera.lithoengine.eventsystem.EventHandler
import com.renmera.lithoengine.eventsystem.event.ClickUrlEvent
import com.renmera.lithoengine.eventsystem.event.LongClickUrlEvent
import com.renmera.lithoengine.eventsystem.event.ViewVisibleEvent
import com.renmera.lithoengine.log.LithoLog
import com.renmera.litholog.LithoLogger
import com.renmera.log.ThirdLog
import com.renmera.log.linktrace.LKLinkTrace
import com.renmera.map.manager.LKLocationManager
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.core.json.JsonUtils as JsonParser
import com.renmera.sdk.common.network.NetworkStatusHelper
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.template.HostingView
import com.renmera.template.filemanager.LMResManager
import com.renmera.template.utils.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Request
import org.apache.commons.jexl3.JexlBuilder
import org.apache.commons.jexl3.JexlEngine
import org.json.JSONObject
import java.util.LinkedList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

/**
 * Groups the item view holder and the feed data source; both nested types are non-inner, so they
 * keep no reference to an instance of this class.
 */
class LemobileWaterfullWidget(itemView: View) {

    //====================================布局详情ViewHolder对应的controller================================================
    class UiBuilderHome(itemView: View?) : HomeWidgetUi(itemView) {

        //============就住点赞事件专用
        var engine: JexlEngine = JexlBuilder().silent(true).create()
        /**
         * A JEXL path into the template's data context. It resolves because loadPageWithBean wraps
         * each post under the "dslModel" key before building its page.
         */
        val praiseKey: String = "dslModel.userPraise"
        /**
         * The praise counter at the same "dslModel" root, rewritten by scripts after a praise or
         * cancel succeeds.
         */
        val praiseCnt: String = "dslModel.praiseCnt"
        /**
         * Replaced only when the bound data is a FeedBean; any other data leaves the previous
         * bind's value in place.
         */
        var homeWaterTemplatePage: FeedBean? = null

        /**
         * Null when itemView is null or has no litho view, so every use below goes through a safe
         * call.
         */
        var litho: HostingView? = itemView?.findViewById<HostingView>(R.id.litho)
        /**
         * Supplied again on every bind; FeedbackCallback invokes it to drop an item after its
         * feedback is accepted.
         */
        var removeData: (Any?) -> Any? = {}
        /**
         * Set just before a praise or cancel request and cleared in each of its three callbacks,
         * so taps in between are ignored.
         */
        var isrequestIng: Boolean = false

        override fun onBindViewHolder(activity: Activity, data: Any?, removeData: (Any?) -> Any?) {
            this.removeData = removeData
            if (data != null && data is FeedBean) {
                homeWaterTemplatePage = data
                LogUtils.i("homepagefragment", "LemobileWaterfullWidget item feed 的设置处. ${layoutPosition}")
                // Hands the post's prebuilt template page to the HostingView, which draws it;
                // onViewRecycled clears it again.
                litho?.templatePage = homeWaterTemplatePage?.templatePage
            }
            // Returning true consumes the long press; the template's LongClickUrlEvent subscribed
            // in onAttachView leads to the same longClickDeal.
            itemView.setOnLongClickListener {
                longClickDeal()
                LithoLog.getLog().debug("LemobileWaterfullWidget widget  --- itemView 点击")
                return@setOnLongClickListener true
            }
            litho?.eventBus?.subscribe(object : EventHandler<ClickUrlEvent> {
                override fun handleEvent(e: ClickUrlEvent): Boolean {
                    // Blank URLs and the literal text "null" are skipped without routing or
                    // logging.
                    if (!e.url.isBlank() && "null" != e.url) {
                        val urlResult = ClickUrlParser.dealClickUrl(e.url)
                        LithoLog.getLog().debug("LemobileWaterfullWidget widget 点赞点击？e.url：" + e.url + " " + urlResult)
                        // The "click-url" value decides the action: text containing "praise:"
                        // toggles praise, and anything else is handed to UrlRouter as a route.
                        val userPraiseStr = ClickUrlParser.getDestValue(urlResult, "click-url").toString()
                        if (userPraiseStr.contains("praise:")) {
                            // Praising needs a logged-in user; otherwise the login page opens and
                            // no request is sent.
                            if (!UserInfoManager.isLogin()) {
                                RouterHelper.goToLogin(itemView.context,"home")
                            } else {
                                praiseDeal(e)
                            }
                        } else {
                            val urlRouter = UrlRouter(itemView.context)
                            urlRouter.router(userPraiseStr)
                        }
                        // Runs for every non-blank click, whether it praised or routed.
                        trackLog(urlResult)
                    }
                    return true
                }
            })
            // Exposure events from the template go to a separate handler that logs views rather
            // than clicks.
            litho?.eventBus?.subscribe(ViewVisibleHandler())
        }

        override fun onAttachView() {
            litho?.eventBus?.subscribe(object : EventHandler<LongClickUrlEvent> {
                override fun handleEvent(e: LongClickUrlEvent): Boolean {
                    longClickDeal()
                    LithoLog.getLog().debug("LemobileWaterfullWidget   --- 单点点击路由 --- 参数 :  " + e.url)
                    return true
                }

            })
        }

        /**
         * Unmounting and clearing the page stops a reused holder from showing or reacting to the
         * previous post.
         */
        override fun onViewRecycled() {
            litho?.unmountAllItems()
            litho?.setTemplatePage(null)
            LithoLog.getLog().info("LemobileWaterfullWidget 的回收处. $adapterPosition")
        }

        /**
         * Toggles praise on the server, then mirrors the result into the page's data context so
         * the template redraws without a reload.
         */
        private fun praiseDeal(lickUrl: ClickUrlEvent) {
            val req = PraiseDocRequest()
            req.docId = homeWaterTemplatePage?.listBean?.docId
            if (isrequestIng) {
                return
            }
            // The praise analytics event is logged before the request, so it is recorded even if
            // the request fails.
            praiseTrackLog()
            // Only an explicit false counts as not yet praised; true, or a missing value, takes
            // the cancel branch.
            val hasused = (litho?.templatePage?.dataContext?.get(praiseKey) == false)
            if (hasused) {
                LithoLog.getLog().info("未点赞->去点赞")
                isrequestIng = true
                HomeDocApi.praiseDoc(req, object : ApiCallback<String>() {
                    override fun onSuccess(t: String?) {
                        isrequestIng = false
                        LithoLog.getLog().debug("LemobileWaterfullWidget   --- 点赞接口回调成功了 :  " + lickUrl.url)
                        // Each change is a separate begin/with/commit on the page context, run as
                        // a JEXL lambda. For example, a count of 12 becomes 13 after a praise and
                        // returns to 12 after a cancel.
                        litho?.templatePage?.dataContext?.pageContext?.begin()?.with(engine.createScript("()->{" + praiseKey + "=true}"))?.commit()
                        litho?.templatePage?.dataContext?.pageContext?.begin()?.with(engine.createScript("()->{" + praiseCnt + "=(" + praiseCnt + "+1)}"))?.commit()
                    }

                    // An error or failure leaves the data context unchanged; the user only sees a
                    // toast and can tap again.
                    override fun onError(netModel: ApiResponse?) {
                        super.onError(netModel)
                        ToastUtils.showLong(netModel?.msg.toString())
                        isrequestIng = false
                    }

                    override fun onFailure(request: ApiRequest?, a: ApiCallback<*>?, ab: Request?) {
                        super.onFailure(request, a, ab)
                        ToastUtils.showLong("点赞失败")
                        isrequestIng = false
                    }
                })
            } else {
                isrequestIng = true
                LithoLog.getLog().info(" 已点赞->去取消点赞")
                // Mirror of the praise branch: on success the flag is set to false and the counter
                // is decremented in place.
                HomeDocApi.cancelPraiseDoc(req, object : ApiCallback<String>() {
                    override fun onSuccess(t: String?) {
                        isrequestIng = false
                        LithoLog.getLog().debug("LemobileWaterfullWidget   --- 取消点赞接口回调成功了 :  " + lickUrl.url)
                        litho?.templatePage?.dataContext?.pageContext?.begin()?.with(engine.createScript("()->{" + praiseKey + "=false}"))?.commit()
                        litho?.templatePage?.dataContext?.pageContext?.begin()?.with(engine.createScript("()->{" + praiseCnt + "=(" + praiseCnt + "-1)}"))?.commit()
                    }

                    override fun onError(netModel: ApiResponse?) {
                        super.onError(netModel)
                        ToastUtils.showLong(netModel?.msg.toString())
                        isrequestIng = false
                    }

                    override fun onFailure(request: ApiRequest?, a: ApiCallback<*>?, ab: Request?) {
                        super.onFailure(request, a, ab)
                        ToastUtils.showLong("取消点赞失败")
                        isrequestIng = false
                    }
                })

            }
        }

        /**
         * Logs the click's analytics only when "click-data" holds a "properties" object; otherwise
         * nothing is tracked.
         */
        private fun trackLog(urlResult: JSONObject?) {
            val jsonObjects = ClickUrlParser.getDestValueJsonObject(urlResult, "click-data")
            if (jsonObjects != null && ClickUrlParser.getDestValueJsonObject(jsonObjects, "properties") != null) {
                trackLinkTrace()
                // trackLinkTrace registers the shared link-trace values first, then the click's
                // own properties are passed through mergeSuperProperties under this event name.
                val eventName = ClickUrlParser.getDestValue(jsonObjects, "event_name").toString()
                val properties = LKLinkTrace.mergeSuperProperties(eventName, ClickUrlParser.getDestValueJsonObject(jsonObjects, "properties"))
                ThirdLog.logTrack(3, eventName, properties)
            }
        }

        /**
         * Builds the praise event from the user's current location, the selected store and the
         * post's fields. Any null field is passed straight to JSONObject.put.
         */
        private fun praiseTrackLog() {
            val properties = JSONObject()
            properties.put("country", LKLocationManager.getInstance().address?.country)
            properties.put("province", LKLocationManager.getInstance().address?.province)
            properties.put("store_id", SelectStoreManager.getSelectStoreId()) //门店id
            properties.put("post_id", homeWaterTemplatePage?.listBean?.docId) //帖子id
            properties.put("author_id", homeWaterTemplatePage?.listBean?.authorId) //发帖人id
            properties.put("author_role", homeWaterTemplatePage?.listBean?.authorRole)
            properties.put("author_name", homeWaterTemplatePage?.listBean?.authorName) //  发帖人姓名
            properties.put("guess_like", homeWaterTemplatePage?.listBean?.guessLike) // 是否猜你喜欢类型
            properties.put("post_attr_type", homeWaterTemplatePage?.listBean?.frontType)
            properties.put("post_attr_video_length", homeWaterTemplatePage?.listBean?.videoDuration) //视频长度
            properties.put("post_attr_num_pic", homeWaterTemplatePage?.listBean?.imageNum) //图片数量

            properties.put("trace_key", "home_feeds")
            // Same fixed spm value that trackLinkTrace registers, so praise events and click
            // events carry matching identifiers.
            properties.put("spm", "示例健身$##\$首页$##\$猜你喜欢$##$")
            properties.put("scm", homeWaterTemplatePage?.listBean?.scm)
            properties.put("request_id", homeWaterTemplatePage?.listBean?.requestId)
            properties.put("trans_data", homeWaterTemplatePage?.listBean?.transData)
            ThirdLog.logTrack(3, "post_list_praise", properties)
        }

        private fun trackLinkTrace() {
            // Opens the "home_feeds" trace and registers its super properties on each tracked
            // click.
            LKLinkTrace.start("home_feeds")
            val data1 = JSONObject()
            data1.put("spm", "示例健身$##\$首页$##\$猜你喜欢$##$")
            data1.put("scm", homeWaterTemplatePage?.listBean?.scm)
            data1.put("request_id", homeWaterTemplatePage?.listBean?.requestId)
            data1.put("trans_data", homeWaterTemplatePage?.listBean?.transData)
            data1.put("country", LKLocationManager.getInstance().address?.country)
            data1.put("province", LKLocationManager.getInstance().address?.province)
            data1.put("store_id", SelectStoreManager.getSelectStoreId()) //门店id
            LKLinkTrace.registerSuperProperties("home_feeds", data1)
        }

        /**
         * Held in a field so the bubble's click lambda can index into the list shown when the long
         * press happened.
         */
        var feedBacks: LinkedList<WaterFullResBean.DataBean.ListBean.FeedbackBean?> = LinkedList()
        private fun longClickDeal() {
            homeWaterTemplatePage?.listBean?.feedback?.isEmpty()
            // Long press needs listBean and its feedback list to be non-null. Otherwise the
            // long press is ignored, with no vibration or bubble.
            feedBacks = homeWaterTemplatePage?.listBean?.feedback ?: return
            // The device vibrates only after a feedback list is found, as confirmation that the
            // bubble is opening.
            vibrate()
            // The lambda's first argument is used as an index into feedBacks to choose the
            // feedback key sent to the server.
            BubbleWindowHelper.showBubbleBottom(itemView, itemView.context, feedBacks) { list, view ->
                if (UserInfoManager.isLogin()) {
                    LithoLog.getLog().debug("LemobileWaterfullWidget   反馈组件点击了：" + feedBacks[list] + " ")
                    val req = FeedbackDocRequest()
                    req.docId = homeWaterTemplatePage?.listBean?.docId
                    req.docType = homeWaterTemplatePage?.listBean?.type
                    req.feedbackKey = feedBacks[list]?.key
                    // A successful response removes this post from the list through removeData.
                    HomeDocApi.feedbackDoc(req, FeedbackCallback(this))
                } else {
                    RouterHelper.goToLogin(itemView.context,"home")
                }
            }
        }

        /**
         * Each non-blank exposure URL is parsed as JSON, and its event_name and properties go to
         * ExposureTracker together with the event's source view and the value 600f.
         */
        class ViewVisibleHandler : EventHandler<ViewVisibleEvent> {
            override fun handleEvent(e: ViewVisibleEvent): Boolean {
                if (!e.url.isBlank() && "null" != e.url) {
                    val urlResult = ClickUrlParser.dealStringToJson(e.url)
                    val eventName = ClickUrlParser.getDestValue(urlResult, "event_name").toString()
                    ExposureTracker.viewExposureTrack(3, e.source, null,
                            eventName, ClickUrlParser.getDestValueJsonObject(urlResult, "properties"), null, 600f)
                }
                return true
            }
        }

        /**
         * On error or failure only a toast is shown and the post stays in the list.
         */
        class FeedbackCallback(private val home: UiBuilderHome) : ApiCallback<String>() {
            /**
             * Read at construction, so a response arriving after the holder is rebound still
             * refers to the post the feedback was about.
             */
            private val feed = home.homeWaterTemplatePage
            override fun onSuccess(response: String?) {
                // Passes the FeedBean bound when this callback was created, the item the feedback
                // was sent for.
                home.removeData.invoke(feed)
            }

            override fun onError(netModel: ApiResponse?) {
                ToastUtils.showLong("反馈错误")
                super.onError(netModel)
            }

            override fun onFailure(request: ApiRequest?, a: ApiCallback<*>?, ab: Request?) {
                super.onFailure(request, a, ab)
                ToastUtils.showLong("反馈错误")
            }
        }

        /**
         * Vibrates for 100 milliseconds through the system vibrator service.
         */
        private fun vibrate() {
            val vibrator = itemView.context.getSystemService(Context.VIBRATOR_SERVICE)
            (vibrator as Vibrator).vibrate(100)
        }

        companion object {
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup): View {
                LogUtils.i("homepagefragment", "LemobileWaterfullWidget item feed 的创建处.  ")
                // Inflated with attachToRoot false, so the list adds the view to its parent
                // itself.
                return LayoutInflater.from(context).inflate(com.renmera.fitness.R.layout.act_home6_litho_waterfull_viewholder_layout, parent, false)
            }
        }

    }


    /**
     * Process-wide paging state for the feed; every caller of getRemoteData shares the same cursor
     * fields.
     */
    object WaterfullDataSource  : HomeLoadMoreRequest {
        /**
         * The cursor from the last successful response, sent back on the next request; empty when
         * the response had none.
         */
        var lastNextIndex:String=""
        var lastVersion:String=""
        var currentPage = 1
        /**
         * Picks the RPC method from HomeFeedSwitch and always asks for 20 items per page.
         */
        private fun mobileApiPost(req: HomeFeedRequest.RequestData, i: Int, callback: ApiCallback<JSONObject>): okhttp3.Call? {
            val apiMobile = if (HomeFeedSwitch.isCommunityFeed()) {
                RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "queryDocs", "v2")
            } else {
                RpcApiInfo("com.lanvivia.dubbo.ec.api.front.GrowupAppJsonrpcApi", "homeGoodsList", "v2")
            }
            val request = HomeFeedRequest()
            request.requestData = req
            if (UserInfoManager.isLogin()) {
                request.userId = ""
            }
            request.page = HomeFeedRequest.Page()
            // Only the goods list sends a page number; the community feed pages by the nextIndex
            // and version in the request data.
            if(!HomeFeedSwitch.isCommunityFeed()){
                request.page.currentPage=i
            }
            request.page.pageSize = 20
            return ApiFactory.getInstance().post(apiMobile, request, callback)
        }

        /**
         * The returned value tells the caller what happened: a LinkedList of FeedBeans, a Boolean
         * noMoreDocs flag when no page could be built, or a bare Any() when nothing was loaded.
         */
        override suspend fun getRemoteData(activity: ComponentActivity?, groupBean: HomeConfigBean.GroupBean2?, nextPage: Boolean) = suspendCoroutine<Any> { c ->
            if (NetworkStatusHelper.hasNetworkAvailable()) {
                requestMobileRemoteInter(nextPage, activity, groupBean, c)
            } else {
                // Offline, only a first-page request can use the cached JSON; next-page requests
                // and a missing cache both resume with a bare Any().
                val preCacheJsonByKey = Home6CacheStore.getPreCacheJsonByKey(activity, groupBean?.config?.dsl)
                if (preCacheJsonByKey == null) {
                    c.resume(Any())
                } else if (!nextPage) {
                    loadPageXml(groupBean, preCacheJsonByKey, c)
                    val logJsonObject = getLogJsonObject(groupBean)
                    LithoLogger.logYogaExceptionEvent("requestBusinessDataFailButCache", logJsonObject)
                } else {
                    c.resume(Any())
                }
            }

        }

        /**
         * showAd and pretty are true only on the first page; a city id is added when the home view
         * model already holds shop data.
         */
        private fun requestMobileRemoteInter(nextPage: Boolean, activity: ComponentActivity?, groupBean: HomeConfigBean.GroupBean2?, c: Continuation<Any>) {
            val req = HomeFeedRequest.RequestData()
            req.showAd = !nextPage
            req.pretty = !nextPage
            if (activity != null) {
                val homePageViewModel = ViewModelProvider(activity).get(HomePageViewModel::class.java)
                val homeShopHomeBean = homePageViewModel.mineShopHomeLiveData.value
                if (homeShopHomeBean?.data!=null){
                    req.cityId = homeShopHomeBean?.data?.regionCityId
                }
            }
            // Both cursor fields come from the previous successful response; they are not cleared
            // here when loading the first page.
            req.version=lastVersion
            req.nextIndex=lastNextIndex
            val jsonObject = Ref.ObjectRef<JSONObject?>()
            jsonObject.element = getLogJsonObject(groupBean)
            // A first-page load restarts the page counter, so the goods feed asks for page 1
            // again.
            if (!nextPage) {
                currentPage = 1
            }
            mobileApiPost(req, currentPage, BusinessDataCallback(groupBean, c, nextPage, activity, jsonObject))
        }

        /**
         * Downloads the DSL template named by the group's config, then builds pages from the given
         * response once the template is ready.
         */
        fun loadPageXml(groupBean: HomeConfigBean.GroupBean2?, response: JSONObject, c: Continuation<Any>) {
            val jsonObject = Ref.ObjectRef<JSONObject?>()
            jsonObject.element = getLogJsonObject(groupBean)
            LithoLogger.logYogaExceptionEvent("requestXML", jsonObject.element)

            LMResManager.loadView(AppContextHolder.getApplicationContext(), groupBean?.config?.dsl, false, false, ResourceLoadCallback(groupBean, jsonObject, response, c))
        }

        /**
         * Every log event for this group carries its module and DSL name; null values become the
         * text "null".
         */
        private fun getLogJsonObject(groupBean: HomeConfigBean.GroupBean2?): JSONObject? {
            val logObject = JSONObject()
            logObject.put("module", groupBean?.module.toString())
            logObject.put("dsl", groupBean?.config?.dsl.toString())
            return logObject
        }

        private class ResourceLoadCallback(private val groupBean: HomeConfigBean.GroupBean2?, private val jsonObject: Ref.ObjectRef<JSONObject?>, private val response: JSONObject, private val c: Continuation<Any>) : ResourceCallback {
            /**
             * Registers the downloaded template under its DSL URL, then builds the pages on an IO
             * coroutine so loadPageSync runs off the main thread.
             */
            override fun onResourceReady(localPath: String?, content: String?) {
                val url = if (StringUtils.isEmpty(groupBean?.config?.dsl)) "" else groupBean?.config?.dsl.toString()
                val content2 = if (StringUtils.isEmpty(content)) "" else content.toString()
                TemplateLoader.loadRemoteWithCallback(AppContextHolder.getApplicationContext(), mapOf(url to content2)) {
                    GlobalScope.launch(Dispatchers.IO) {
                        loadPageWithBean(response, groupBean?.config, c, LinkedList(), jsonObject.element)
                    }
                }
                // Logged when the resource arrives, before the page building started above has
                // finished.
                LithoLogger.logYogaExceptionEvent("requestXMLSuccess", jsonObject.element)
            }

            /**
             * Resumes with a bare Any() so the suspended caller is not left waiting, then shows a
             * toast and logs the error message.
             */
            override fun onLoadFailed(error: FileLoadError?) {
                c.resume(Any())
                ToastUtils.showLong("帖子资源加载失败")
                if (jsonObject.element != null) {
                    jsonObject.element!!.put("exception", error?.msg)
                }
                LithoLogger.logYogaExceptionEvent("requestXMLFail", jsonObject.element)
            }
        }

        /**
         * Turns the response's list into FeedBeans and resumes the continuation exactly once with
         * either the list or the noMoreDocs flag.
         */
        fun loadPageWithBean(response: JSONObject,configBean: HomeConfigBean.GroupBean2.GroupConfig?, c: Continuation<Any>,  templates: LinkedList<FeedBean?>, jsonObject: JSONObject?) {
            // A missing "data" or "list" is treated as an empty list, and "noMoreDocs" defaults
            // to false.
            val dataObject = response.optJSONObject("data")
            val listArray = dataObject?.optJSONArray("list")
            val noMoreDoc=dataObject?.optBoolean("noMoreDocs", false) ?: false
            // An absent list gives a size of 0, which skips the loop and leads to resuming with
            // noMoreDoc.
            val size = listArray?.length() ?: 0
            if (size > 0 && listArray != null) {
                for (i in 0 until size) {
                    val jsonobject1 = listArray.getJSONObject(i)
                    // Each entry is copied into a fastjson object, skipping JSON nulls. For
                    // example, {"docId":"7","cover":null} becomes {"docId":"7"}, which is wrapped
                    // as {"dslModel":{"docId":"7"}}.
                    val fastjsonObject = com.alibaba.fastjson.JSONObject()
                    jsonobject1.keys().forEach {
                        val value = jsonobject1[it]
                        if (JSONObject.NULL != value) {
                            fastjsonObject.put(it, value)
                        }
                    }

                    //通用视图
                    val page = TemplateLoader.loadPageSync(AppContextHolder.getApplicationContext(), if (StringUtils.isEmpty(configBean?.dsl)) "" else configBean?.dsl.toString(), jsonObjectWrapper(fastjsonObject))
                    // Entries whose template page cannot be built are left out and logged, so the
                    // list can be shorter than the response.
                    if (page != null) {
                        val bean = JsonParser.deserialize(jsonobject1.toString(), WaterFullResBean.DataBean.ListBean::class.java)
                        // Every FeedBean from one response carries the same noMoreDoc flag.
                        templates.add(FeedBean(page,bean,noMoreDoc))
                    } else {
                        LithoLogger.logYogaExceptionEvent("requestXMLFail", jsonObject)
                    }
                }
            }
            LogUtils.i("homefragment", "Waterfull templates.size() " + templates.size)

            try {
                // An empty result, from an empty response or from every page failing to build,
                // resumes with the Boolean flag instead of a list.
                if (templates.isEmpty()) {
                    c.resume(noMoreDoc)
                } else {
                    c.resume(templates)
                }
            } catch (e: Exception) {
                // Resuming an already-resumed continuation throws IllegalStateException; the catch
                // logs it instead of crashing the IO coroutine.
                jsonObject?.put("exception","loadxml 帖子流xml 多次进入resume")
                LithoLogger.logYogaExceptionEvent("loadxmlException", jsonObject)
            }

        }
        /**
         * Nests the model under "dslModel", the root the template's expressions and the praise
         * scripts use; a null model becomes an empty object.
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

        private class BusinessDataCallback(private val groupBean: HomeConfigBean.GroupBean2?, private val c: Continuation<Any>, private val nextPage: Boolean, private val activity: ComponentActivity?, private val jsonObject: Ref.ObjectRef<JSONObject?>) : ApiCallback<JSONObject>() {
            override fun onSuccess(response: JSONObject) {
                // A missing or null data object or field resets the cursor to an empty string for
                // the next request.
                lastNextIndex = if (!response.isNull("data") && !response.getJSONObject("data").isNull("nextIndex")) {
                    response.getJSONObject("data").getString("nextIndex")
                } else {
                    ""
                }
                lastVersion = if (!response.isNull("data") && !response.getJSONObject("data").isNull("version")) {
                    response.getJSONObject("data").getString("version")
                } else {
                    ""
                }
                LogUtils.i("homefragment","Waterfull lastNextIndex : "+lastNextIndex+"  lastVersion : "+lastVersion)

                // This callback does not resume the continuation itself; loadPageXml resumes it
                // after the template loads or fails.
                loadPageXml(groupBean, response, c)
                // Only first-page responses are cached, and these feed the offline path in
                // getRemoteData.
                if (!nextPage) { //只有当页面是第一页的才存储,下拉翻页的不存储缓存
                    Home6CacheStore.writePreCacheJsonByKey(activity as Activity?, response, groupBean?.config?.dsl)
                }

                val stringA=response.optJSONObject("data")
                val boolean=stringA?.optBoolean("noMoreDocs", false)?:false
                // The page counter advances only while more posts remain; once noMoreDocs is true,
                // later calls ask for the same page.
                if(!boolean){
                    currentPage++
                }
                // Posted on every successful response so listeners can show or hide the
                // end-of-list state.
                EventBusManager.getInstance().post(NoMoreDocsEvent(boolean))
                LithoLogger.logYogaExceptionEvent("requestBusinessDataSuccess", jsonObject.element)
            }

            /**
             * Resumes with a bare Any(), so the caller receives no posts and the cursor fields
             * keep their previous values.
             */
            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                c.resume(Any())
                LithoLogger.logYogaExceptionEvent("requestBusinessDataSuccessButDataFormateError", jsonObject.element)

            }

            override fun onFailure(request: ApiRequest?, a: ApiCallback<*>?, ab: Request?) {
                super.onFailure(request, a, ab)
                ToastUtils.showLong("啊哦，网络出问题了，请检查您的网络连接~")
                // The toast is shown and the continuation resumed with Any(), leaving the paging
                // state unchanged for a retry.
                c.resume(Any())
                LithoLogger.logYogaExceptionEvent("requestBusinessDataFail", jsonObject.element)
            }
        }

    }
}
