/*
 * Fetches one page of coach list data and turns each coach item into a rendered template page, and
 * binds those pages into list rows. CoachListRepository.getRemoteData builds a request from the
 * caller's map and suspends until CoachListCallback resumes it. On success the callback numbers
 * the items and publishes a store id to ApiElExpression on page 1. Then loadPageXml loads the DSL
 * resource, PageXmlLoadCallback registers it, and loadPageWithBean builds one CoachChannelPageData
 * per item on an IO coroutine. UiBuilder shows a page in its HostingView and routes the template's
 * click and visibility events to the router and tracking.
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
import com.renmera.fitness.main.home5.el.ElContext as ApiElExpression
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
import com.renmera.privateCoach.R as ResourceIds
import com.renmera.privateCoach.bean.CoachListBeanV6
import com.renmera.privateCoach.bean.req.QueryCoachListReqV6
import com.renmera.privateCoach.channel.base.AbsViewHolder
import com.renmera.privateCoach.channel.base.ChannelListApi
import com.renmera.privateCoach.channel.model.api.ModuleConfigApi
import com.renmera.privateCoach.channel.model.bean.CoachChannelBean
import com.renmera.privateCoach.channel.model.bean.CoachChannelConfigBean.GroupsBean
import com.renmera.privateCoach.channel.model.bean.CoachChannelPageData
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.template.HostingView
import com.renmera.template.filemanager.LMResManager
import com.renmera.template.utils.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Request
import org.json.JSONObject

/**
 * Holds the list row view holder and the repository that produces the pages it shows.
 */
class LemobileCoachListContract {
    class UiBuilder(itemView: View) : AbsViewHolder(itemView) {
        /**
         * Null when the inflated layout has no view with this id, so every use below is null-safe.
         */
        var litho: HostingView? = itemView.findViewById(ResourceIds.id.litho)
        /**
         * Only CoachChannelPageData is bound; any other value leaves the current template page in
         * place.
         */
        override fun onBindViewHolder(activity: Activity, t: Any?, removeData: (t: Any?) -> Any?) {
            if (t is CoachChannelPageData) {
                litho?.templatePage = t.templatePage
            }
        }

        companion object {
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup?): View {
                return LayoutInflater.from(context)
                        .inflate(ResourceIds.layout.coach_channel_lemobile_coachlist_layout, parent, false)
            }
        }

        /**
         * Unmounts the rendered items and drops the page so a reused holder does not keep showing
         * the previous coach.
         */
        override fun onViewRecycled() {
            litho?.unmountAllItems()
            litho?.templatePage = null
        }

        /**
         * Reports an exposure for a visible template view, taking event_name and properties from
         * the JSON parsed out of the event url.
         */
        class ViewVisibleEventHandler : EventHandler<ViewVisibleEvent> {
            override fun handleEvent(e: ViewVisibleEvent): Boolean {
                // Skips blank urls and the literal text "null", which would not parse into
                // tracking data.
                if (!e.url.isBlank() && "null" != e.url) {
                    val jsonObject = ClickUrlParser.dealStringToJson(e.url)
                    ExposureTracker.viewExposureTrack(3,
                            e.source,
                            null,
                            ClickUrlParser.getDestValue(jsonObject, "event_name").toString(),
                            ClickUrlParser.getDestValueJsonObject(jsonObject, "properties"),
                            null,
                            600f)
                }
                // Returns true whether or not anything was tracked.
                return true
            }
        }

        /**
         * Wires the row's template event bus: clicks go to the router and to click tracking, and
         * visibility events go to exposure tracking.
         */
        override fun onAttachView() {
            litho?.eventBus?.subscribe(object : EventHandler<ClickUrlEvent> {

                override fun handleEvent(e: ClickUrlEvent): Boolean {
                    // A second tap within the fast-click window is consumed without routing or
                    // logging.
                    if (ClickUtils.isFastDoubleClickV2()) {
                        return true
                    }
                    if (!e.url.isBlank() && "null" != e.url) {
                        val jsonObject = ClickUrlParser.dealClickUrl(e.url)
                        val clickUrl = ClickUrlParser.getDestValue(jsonObject, "click-url")
                        // The parsed "click-url" value is routed with the row's context, and the
                        // same parsed object then feeds trackLog.
                        UrlRouter(itemView.context).router(clickUrl.toString())
                        trackLog(jsonObject)
                    }

                    return true
                }
            })
            litho?.eventBus?.subscribe(ViewVisibleEventHandler())
        }


        /**
         * Logs a click only when the url carries a "click-data" object that itself has
         * "properties". The event name and properties come from click-data and are merged with the
         * link-trace super properties.
         */
        private fun trackLog(jsonObject: JSONObject?) {
            val clickData = ClickUrlParser.getDestValueJsonObject(jsonObject, "click-data");
            clickData?.let {
                ClickUrlParser.getDestValueJsonObject(it, "properties")?.let {
                    val eventName = ClickUrlParser.getDestValue(clickData, "event_name").toString()
                    ThirdLog.logTrack(3, eventName, LKLinkTrace.mergeSuperProperties(eventName, ClickUrlParser.getDestValueJsonObject(clickData, "properties")))
                }

            }
        }

    }

    object CoachListRepository : ChannelListApi {
        /**
         * Suspends until exactly one resume. The result is a CoachListBeanV6 with code -1 on
         * missing input or network failure, an empty CoachChannelBean for an empty first page, a
         * list of pages, a Boolean, or a bare Any.
         */
        override suspend fun getRemoteData(activity: ComponentActivity?, groupsBean: GroupsBean?, map: Map<Any, Any?>?, refresh: Boolean): Any = suspendCoroutine { continuation ->

            if (map == null) {
                continuation.resume(CoachListBeanV6(-1, null, null, null))
                return@suspendCoroutine
            }
            // The map must hold pageIndex, cityId, zoneId, storeIds, distance, sortId and
            // filterMap with these exact types, or the cast throws. lat and lng may be absent and
            // stay null.
            val pageIndex = map["pageIndex"] as Int
            val lat = map["lat"] as? Double
            val lng = map["lng"] as? Double
            val cityId = map["cityId"] as Int
            val zoneId = map["zoneId"] as Int
            val storeIds = map["storeIds"] as ArrayList<String>
            val distance = map["distance"] as Int
            val sortId = map["sortId"] as Int
            val filterMap = map["filterMap"] as MutableMap<String,Array<String>>
            val param = QueryCoachListReqV6().apply {
                this.lat = lat
                this.lng = lng
                this.cityId = cityId
                // -1 means "not chosen" for zone, distance and sort, so the request field keeps
                // its default.
                if (zoneId != -1) {
                    this.zoneId = zoneId
                }
                if (storeIds.isNotEmpty()) {
                    // Ids are sent as numbers; a non-numeric id becomes null, so ["12","x"] turns
                    // into [12, null].
                    this.storeIds = storeIds.map { it.toIntOrNull() }
                }
                if (distance != -1) {
                    this.distance = distance
                }
                if (sortId != -1) {
                    this.sortId = sortId
                }
                // Each filter key becomes one FilterData with that key and its value array, e.g.
                // {"gender": ["1"]} gives a single entry.
                if (filterMap.isNotEmpty()) {
                    val filterDataList = ArrayList<QueryCoachListReqV6.FilterData>()
                    filterMap.keys.forEach {
                        val filterData = QueryCoachListReqV6.FilterData().apply {
                            key = it
                            values = filterMap[it]
                        }
                        filterDataList.add(filterData)
                    }
                    this.filter = filterDataList
                }
            }
            // The callback keeps pageIndex and the continuation, since only it can finish the
            // suspended call.
            ModuleConfigApi.getCoachListNew(pageIndex, param, CoachListCallback(pageIndex, continuation, groupsBean))
        }

        /**
         * Turns the network response into the single resume value for getRemoteData.
         */
        class CoachListCallback(private val pageIndex: Int, private val continuation: Continuation<Any>, private val groupsBean: GroupsBean?) : ApiCallback<CoachListBeanV6>() {
            override fun onSuccess(result: CoachListBeanV6?) {
                // Null or empty data. On page 1 the store id "0" is published and an empty channel
                // bean ends the call. On later pages the raw result, or a -1 bean if it is null,
                // is returned.
                if (result?.data?.size ?: 0 == 0) {
                    if (pageIndex == 1) {
                        LogUtils.e("coach-dynamic-coach", ">>>>>> 大家推荐门店id设为0")
                        ApiElExpression.selectStoreId = "0"
                        ApiElExpression.asyncElContext()
                        continuation.resume(CoachChannelBean())
                    } else {
                        continuation.resume(result ?: CoachListBeanV6(-1, null, null, null))
                    }
                    return
                }
                //下发云端时,主动塞入一个orderNumber,由于此时动态数据中没有对应字段,在构建视图树时不能正确绑定
                result!!.data!!.forEach {
                    // Numbering starts at 1 from the first equal item's index, so the first item
                    // gets 1 and the third gets 3.
                    it.orderNumber = result.data!!.indexOf(it) + 1
                    it.isNearByCoach = false
                }
                // Only the first page sets the shared store id, taken from the first item's
                // recommendStoreId, or "" when that is null, before the EL context is refreshed.
                if (pageIndex == 1) {
                    LogUtils.e("coach-dynamic-coach", ">>>>>> 大家推荐门店id ${result?.data?.get(0)?.recommendStoreId}，pageIndex:${pageIndex}")
                    ApiElExpression.selectStoreId = result?.data?.get(0)?.recommendStoreId ?: ""
                    ApiElExpression.asyncElContext()
                }
                // The continuation is passed on, so template loading is now responsible for
                // resuming.
                loadPageXml(groupsBean, result!!, continuation)
            }

            /**
             * Request failures and error responses both end the call with the same -1 bean as
             * missing input.
             */
            override fun onFailure(apiRequest: ApiRequest, apiCallback: ApiCallback<*>?, request: Request) {
                continuation.resume(CoachListBeanV6(-1, null, null, null))
            }

            override fun onError(netModel: ApiResponse) {
                continuation.resume(CoachListBeanV6(-1, null, null, null))
            }


        }

        /**
         * 根据基础数据获取模板和业务整合数据
         */
        internal fun loadPageXml(groupsBean: GroupsBean?, result: CoachListBeanV6, continuation: Continuation<Any>) {
            // The same log object is reused for every event of this load, and failure paths add an
            // "exception" key to it.
            val jsonObject = getLogJsonObject(groupsBean)
            LithoLogger.logYogaExceptionEvent("requestXML", jsonObject)
            LMResManager.loadView(
                    AppContextHolder.getApplicationContext(),
                    groupsBean?.config?.dsl,
                    false,
                    false,
                    PageXmlLoadCallback(
                            groupsBean,
                            jsonObject,
                            result,
                            continuation
                    )
            )
        }

        /**
         * 用列表数据逐条生成模板页面并回调结果
         */
        internal fun loadPageWithBean(result: CoachListBeanV6?, config: GroupsBean.GroupConfig?, continuation: Continuation<Any>, templatePages: LinkedList<CoachChannelPageData>, jsonObject: JSONObject?) {
            // There are more pages when the total exceeds the current page, e.g. pages 3 and
            // currentPage 2 give true. A missing page block gives false.
            val hasNext = result?.page?.run {
                pages > currentPage
            } ?: false
            // Each item is exposed to the template as {"dslModel": item}. Items whose template
            // fails to load are skipped and logged, so the list may be shorter than data.
            result?.data?.forEach {
                val templatePage = TemplateLoader.loadPageSync(AppContextHolder.getApplicationContext(), if (StringUtils.isEmpty(config?.dsl)) "" else config?.dsl.toString(), jsonObjectWrapper(it))
                if (templatePage != null) {
                    templatePages.add(CoachChannelPageData(templatePage, it, hasNext))
                } else {
                    LithoLogger.logYogaExceptionEvent("requestXMLFail", jsonObject)
                }
            }
            LogUtils.e("coach-dynamic-LemobileCoachListContract", "CoachList templates.size() ${templatePages.size}")
            try {
                // With no pages built, the caller gets a Boolean: true when there is no next page,
                // false when more pages exist.
                if (templatePages.isEmpty()) {
                    continuation.resume(hasNext.not())
                } else {
                    continuation.resume(templatePages)
                }
            } catch (e: java.lang.Exception) {
                jsonObject?.put("exception", "loadxml 帖子流xml 多次进入resume")
                LithoLogger.logYogaExceptionEvent("loadxmlException", jsonObject)
            }
        }

        /**
         * Gives the template a dslModel key even for a null item, using an empty object.
         */
        private fun jsonObjectWrapper(it: Any?): com.alibaba.fastjson.JSONObject {
            val jsonObject = com.alibaba.fastjson.JSONObject()
            if (it != null) {
                jsonObject["dslModel"] = it
            } else {
                jsonObject["dslModel"] = com.alibaba.fastjson.JSONObject()
            }
            return jsonObject
        }

        /**
         * 获取资源加载回调
         */
        class PageXmlLoadCallback(private val groupsBean: GroupsBean?, private val jsonObject: JSONObject?, private val result: CoachListBeanV6, private val continuation: Continuation<Any>) : ResourceCallback {
            /**
             * Registers the downloaded DSL content under its dsl name, then builds the pages on an
             * IO coroutine, because loadPageSync runs synchronously per item. "requestXMLSuccess"
             * is logged right after registration is requested, before any page exists.
             */
            override fun onResourceReady(path: String?, content: String?) {
                val map = mapOf(
                        (if (StringUtils.isEmpty(groupsBean?.config?.dsl)) "" else groupsBean?.config?.dsl.toString()) to (if (StringUtils.isEmpty(content)) "" else content.toString())
                )

                TemplateLoader.loadRemoteWithCallback(AppContextHolder.getApplicationContext(), map) {
                    val templatePages = LinkedList<CoachChannelPageData>()
                    kotlinx.coroutines.GlobalScope.launch(Dispatchers.IO) {
                        loadPageWithBean(result, groupsBean?.config, continuation, templatePages, jsonObject)
                    }
                }
                LithoLogger.logYogaExceptionEvent("requestXMLSuccess", jsonObject)
            }

            /**
             * Ends the call with a plain Any, which is neither a page list nor a bean, then shows
             * a toast and logs the error message.
             */
            override fun onLoadFailed(error: FileLoadError?) {
                continuation.resume(Any())
                ToastUtils.showLong("帖子资源加载失败")
                jsonObject?.put("exception", error?.msg)
                LithoLogger.logYogaExceptionEvent("requestXMLFail", jsonObject)
            }

        }

        /**
         * A missing group or dsl is logged as the text "null".
         */
        private fun getLogJsonObject(groupsBean: GroupsBean?): JSONObject? {
            // Built fresh for each call, so page, module and dsl in the log match the group
            // passed in.
            val logJson = JSONObject()
            logJson.put("page", "coachlist")
            logJson.put("module", groupsBean?.module.toString())
            logJson.put("dsl", groupsBean?.config?.dsl.toString())
            return logJson
        }

    }


}
