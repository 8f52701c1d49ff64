/*
 * Loads a page of nearby coaches and turns each one into a rendered template page, then shows
 * those pages in list cells. NearbyListLoader.getRemoteData suspends and calls the nearby-coach
 * API. NearbyRequestCallback numbers and flags the returned coaches. loadPageXml downloads the
 * group's DSL through LMResManager. ResourceLoadCallback registers it with TemplateLoader and
 * builds one NearByFooter per coach on the IO dispatcher. The coroutine is resumed once at the end
 * of whichever path is taken. UiBuilder puts a NearByFooter's page into a HostingView and turns
 * that view's click and visibility events into routing, click tracking and exposure tracking.
 */
package com.renmera.privateCoach.channel.lemobilewidget

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.renmera.template.filemanager.LoadError as FileLoadError
import com.renmera.template.filemanager.ResourceCallback
import com.common.business.router.UrlRouter
import com.common.business.utils.ClickUtils
import com.renmera.fitness.main.home5.lemobilewidget.JsonUrlHelper as ClickUrlParser
import com.renmera.fitness.main.home5.loader.TemplateLoader
import com.renmera.fitness.main.home5.exposure.ExposureTracker
import com.renmera.lithoengine.eventsystem.EventHandler
import com.renmera.lithoengine.eventsystem.event.ClickUrlEvent
import com.renmera.lithoengine.eventsystem.event.ViewVisibleEvent
import com.renmera.litholog.LithoLogger
import com.renmera.log.ThirdLog
import com.renmera.log.linktrace.LKLinkTrace
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.privateCoach.R
import com.renmera.privateCoach.bean.CoachListBeanV6
import com.renmera.privateCoach.bean.req.QueryNearbyCoachReqV6
import com.renmera.privateCoach.channel.base.AbsViewHolder
import com.renmera.privateCoach.channel.base.ChannelListApi
import com.renmera.privateCoach.channel.model.api.ModuleConfigApi
import com.renmera.privateCoach.channel.model.bean.CoachChannelConfigBean
import com.renmera.privateCoach.channel.model.bean.NearByFooter
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.template.HostingView
import com.renmera.template.filemanager.LMResManager
import com.renmera.template.utils.AppContextHolder
import java.util.LinkedList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Request
import org.json.JSONObject

class LemobileNearbyListContract {

    /**
     * View holder that shows one NearByFooter's template page in the HostingView found under
     * nearbyLitho in the inflated layout.
     */
    class UiBuilder(itemView: View) : AbsViewHolder(itemView) {

        var litho: HostingView? = null

        init {
            // If the layout has no nearbyLitho view, litho stays null, and every later use goes
            // through ?. so binding and events then do nothing.
            litho = itemView.findViewById(R.id.nearbyLitho)
        }

        override fun onBindViewHolder(activity: Activity, data: Any?, removeData: (Any?) -> Any?) {
            // Only NearByFooter items are shown; for any other data the view is left as it is and
            // removeData is not called.
            if (data is NearByFooter) {
                litho?.templatePage = data.templatePage
            }
        }

        /**
         * Unmounting and clearing the page stops a recycled holder from keeping the previous
         * coach's template mounted.
         */
        override fun onViewRecycled() {
            litho?.unmountAllItems()
            litho?.templatePage = null
        }

        override fun onAttachView() {
            // Both handlers return true on every branch, including when the event is ignored.
            litho?.eventBus?.subscribe(object : EventHandler<ClickUrlEvent> {
                override fun handleEvent(e: ClickUrlEvent): Boolean {
                    // A second tap inside the fast-double-click window is dropped, so one gesture
                    // routes only once.
                    if (ClickUtils.isFastDoubleClickV2()) {
                        return true
                    }
                    // Blank URLs and the literal text "null" are skipped, so neither routing nor
                    // tracking happens for them.
                    if (!e.url.isBlank() && "null" != e.url) {
                        val clickUrl = ClickUrlParser.dealClickUrl(e.url)
                        // The event url is treated as JSON; its "click-url" entry is the routing
                        // target, and the same parsed object is later passed to trackLog.
                        val url = ClickUrlParser.getDestValue(clickUrl, "click-url").toString()
                        UrlRouter(itemView.context).router(url)
                        trackLog(clickUrl)
                    }
                    return true
                }
            })

            litho?.eventBus?.subscribe(ViewVisibleHandler())
        }

        /**
         * Logs only when the parsed click object holds a "click-data" object that itself holds
         * "properties". The event name is read from click-data's "event_name", and the properties
         * are merged with LKLinkTrace super properties before going to ThirdLog.logTrack.
         */
        private fun trackLog(clickUrl: JSONObject?) {
            val clickData = ClickUrlParser.getDestValueJsonObject(clickUrl, "click-data")
            if (clickData != null) {
                val properties = ClickUrlParser.getDestValueJsonObject(clickData, "properties")
                if (properties != null) {
                    val eventName = ClickUrlParser.getDestValue(clickData, "event_name").toString()
                    ThirdLog.logTrack(
                        3, eventName, LKLinkTrace.mergeSuperProperties(eventName, properties)
                    )
                }
            }
        }

        /**
         * Parses the visibility event's url string into JSON and reports its "event_name" and
         * "properties" to ExposureTracker, together with the event's source. Blank and "null" urls
         * are ignored, as with clicks.
         */
        class ViewVisibleHandler : EventHandler<ViewVisibleEvent> {
            override fun handleEvent(e: ViewVisibleEvent): Boolean {
                if (!e.url.isBlank() && "null" != e.url) {
                    val clickUrl = ClickUrlParser.dealStringToJson(e.url)
                    ExposureTracker.viewExposureTrack(3, e.source, null, ClickUrlParser.getDestValue(clickUrl, "event_name").toString(), ClickUrlParser.getDestValueJsonObject(clickUrl, "properties"), null, 600f)
                }
                return true
            }
        }

        companion object {
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup?): View {
                // attachToRoot is false, so the returned view is not yet in parent and whoever
                // calls this must add it.
                return LayoutInflater.from(context).inflate(R.layout.coach_channel_lemobile_nearby_layout, parent, false)
            }
        }
    }

    /**
     * Stateless loader; each request's state travels in the callbacks as the continuation,
     * groupBean, payload and log JSON.
     */
    object NearbyListLoader : ChannelListApi {

        override suspend fun getRemoteData(
            activity: ComponentActivity?,
            groupBean: CoachChannelConfigBean.GroupsBean?,
            queryMap: Map<Any, Any?>?,
            isRefresh: Boolean
        ): Any? = suspendCoroutine { continuation ->
            if (queryMap == null) {
                // Without a query map, no request is made and the caller gets the -1 fallback bean
                // at once.
                continuation.resume(CoachListBeanV6(-1, null, null, null))
                return@suspendCoroutine
            }

            // pageIndex, cityId, storeIds and distance use hard casts, so each must be present
            // with that exact type or the cast throws here. lat and lng use safe casts and may end
            // up null.
            val pageNo = queryMap["pageIndex"] as Int
            val lat = queryMap["lat"] as? Double
            val lng = queryMap["lng"] as? Double
            val cityId = queryMap["cityId"] as Int
            val storeIds = queryMap["storeIds"] as ArrayList<String>
            val distance = queryMap["distance"] as Int

            val queryNearbyCoachReqV6 = QueryNearbyCoachReqV6().apply {
                this.lat = lat
                this.lng = lng
                this.cityId = cityId
                // A distance of -1 leaves the request's own default. For example, 3000 is sent as
                // 3000, while -1 sends nothing.
                if (distance != -1) this.distance = distance
            }

            // The coroutine stays suspended until one of NearbyRequestCallback's branches, or the
            // later resource and template steps, calls resume.
            ModuleConfigApi.getNearbyCoachListNew(
                pageNo,
                queryNearbyCoachReqV6,
                NearbyRequestCallback(continuation, groupBean)
            )
        }

        private fun loadPageXml(
            groupBean: CoachChannelConfigBean.GroupsBean?,
            payload: CoachListBeanV6,
            continuation: Continuation<Any?>
        ) {
            // The same logData object is passed down the chain and later has "exception" added to
            // it, so each request builds its own.
            val logData = getLogJsonObject(groupBean)
            LithoLogger.logYogaExceptionEvent("requestXML", logData)

            LMResManager.loadView(
                AppContextHolder.getApplicationContext(),
                groupBean?.config?.dsl,
                false,
                false,
                ResourceLoadCallback(
                    groupBean, logData, payload, continuation
                )
            )
        }

        /**
         * Runs on Dispatchers.IO. Each coach is rendered synchronously with the group's DSL key,
         * or with "" when the DSL is empty. Coaches whose page fails to load are logged and
         * dropped, so five coaches with one failure give four pages.
         */
        private fun loadPageWithBean(
            payload: CoachListBeanV6,
            groupConfig: CoachChannelConfigBean.GroupsBean.GroupConfig?,
            continuation: Continuation<Any?>,
            templatePages: LinkedList<NearByFooter>,
            logData: JSONObject?
        ) {
            payload.data?.forEach { coachBean ->
                val templatePage = TemplateLoader.loadPageSync(
                    AppContextHolder.getApplicationContext(),
                    if (StringUtils.isEmpty(groupConfig?.dsl)) "" else groupConfig?.dsl.toString(),
                    jsonObjectWrapper(coachBean)
                )

                templatePage?.let {
                    val nearByFooter = NearByFooter(it, coachBean, false)
                    templatePages.add(nearByFooter)
                } ?: run {
                    LithoLogger.logYogaExceptionEvent("requestXMLFail", logData)
                }
            }

            LogUtils.e("coach-dynamic-LemobileNearbyListContract", "CoachList templates.size() ${templatePages.size}")
            try {
                if (templatePages.isEmpty()) {
                    // With no pages built, the caller receives true instead of an empty list.
                    continuation.resume(true)
                } else {
                    continuation.resume(templatePages)
                }
            } catch (e: Exception) {
                logData?.put("exception", "loadxml 帖子流xml 多次进入resume")
                LithoLogger.logYogaExceptionEvent("loadxmlException", logData)
            }
        }

        private fun jsonObjectWrapper(itemBean: Any?): com.alibaba.fastjson.JSONObject {
            val wrapper = com.alibaba.fastjson.JSONObject()
            if (itemBean != null) {
                // Templates always find their data under "dslModel"; a null item becomes an empty
                // object so the key is still present.
                wrapper["dslModel"] = itemBean
            } else {
                wrapper["dslModel"] = com.alibaba.fastjson.JSONObject()
            }
            return wrapper
        }

        private fun getLogJsonObject(groupBean: CoachChannelConfigBean.GroupsBean?): JSONObject? {
            // Built fresh for each call, so page, module and dsl in the log match the group
            // passed in and no earlier "exception" text is carried over.
            return JSONObject().apply {
                put("page", "coachlist")
                put("module", groupBean?.module.toString())
                put("dsl", groupBean?.config?.dsl.toString())
            }
        }


        /**
         * 接口请求回调封装
         */
        class NearbyRequestCallback(private val continuation: Continuation<Any?>, private val groupBean: CoachChannelConfigBean.GroupsBean?) : ApiCallback<CoachListBeanV6>() {

            override fun onSuccess(payload: CoachListBeanV6) {
                // A null or empty data list ends the request with the -1 fallback bean, and no
                // template is downloaded.
                if ((payload.data?.size ?: 0) == 0) {
                    continuation.resume(CoachListBeanV6(-1, null, null, null))
                    return
                }

                payload.data!!.forEach {
                    // orderNumber is a 1-based position found with indexOf, so three coaches
                    // normally get 1, 2 and 3.
                    it.orderNumber = (payload.data?.indexOf(it) ?: 0) + 1
                    it.isNearByCoach = true
                }
                // The continuation is handed on rather than resumed here; loadPageWithBean or
                // onLoadFailed will resume it.
                loadPageXml(groupBean, payload, continuation)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<out Any?>?, request: Request) {
                // Network failure and API error both resume with the same -1 fallback bean that an
                // empty result gives.
                continuation.resume(CoachListBeanV6(-1, null, null, null))
            }

            override fun onError(netModel: ApiResponse) {
                continuation.resume(CoachListBeanV6(-1, null, null, null))
            }

        }

        /**
         * template 资源加载回调封装
         */
        class ResourceLoadCallback(private val groupBean: CoachChannelConfigBean.GroupsBean?, private val logData: JSONObject?, private val payload: CoachListBeanV6, private val continuation: Continuation<Any?>) : ResourceCallback {

            override fun onResourceReady(localPath: String?, content: String?) {
                // The downloaded content is registered under the same DSL key that
                // loadPageWithBean later renders with. Pages are built only in this callback,
                // launched in GlobalScope on the IO dispatcher.
                TemplateLoader.loadRemoteWithCallback(
                    AppContextHolder.getApplicationContext(),
                    mapOf(
                        (if (StringUtils.isEmpty(groupBean?.config?.dsl)) "" else groupBean?.config?.dsl.toString()) to
                                (if (StringUtils.isEmpty(content)) "" else content.toString())
                    )
                ) {
                    GlobalScope.launch(Dispatchers.IO) {
                        val templatePageList = LinkedList<NearByFooter>()
                        loadPageWithBean(payload, groupBean?.config, continuation, templatePageList, logData)
                    }

                }
                // Logged as soon as registration is started, before any page has been built.
                LithoLogger.logYogaExceptionEvent("requestXMLSuccess", logData)
            }

            override fun onLoadFailed(error: FileLoadError?) {
                // The caller gets a bare Any(), which is neither a page list nor a
                // CoachListBeanV6. The user also sees a long toast, and the error's msg is logged.
                continuation.resume(Any())
                ToastUtils.showLong("帖子资源加载失败")
                logData?.put("exception", error?.msg)
                LithoLogger.logYogaExceptionEvent("requestXMLFail", logData)
            }

        }
    }
}
