/*
 * Tracks named traces in an in-memory map and stamps trace data onto JSON log parameters. `start`
 * registers a `TraceEntity` with a fresh id and, optionally, the id of a parent trace.
 * `bindTrace`, `traceMethod` and `end` then add the trace's name, id, parent and a growing
 * attribution path to the params handed to `LeoLog.logBusiness`. A trace must be started first,
 * since an unknown name leaves params as they came. It also swaps link content for a short code
 * and back through two RPC calls, checking a list of the ten latest pairs before any request.
 */
package com.renmera.log.linktrace

import android.text.TextUtils
import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.renmera.log.LeoLog
import com.renmera.log.bean.LinkDataQueryResult
import com.renmera.log.bean.LinkDataSaveResult
import com.renmera.log.infoholder.DeviceInfoHolder
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.net.reader.DeviceIdReader
import com.renmera.sdk.common.utils.Md5Utils
import com.renmera.sdk.common.utils.StringUtils
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import java.util.HashMap
import java.util.LinkedList

object LKLinkTrace {

    /**
     * Keyed by trace name, so starting a name again replaces its entity and resets its id,
     * attribution and properties.
     */
    private val traceMap = HashMap<String?, TraceEntity?>() //链路跟踪的

    /**
     * Constants callers can pass as the result of `end`, which accepts any string.
     */
    const val SUCCESS = "success"
    const val FAIL = "fail"

    fun start(traceName: String?) {
        traceName ?: return
        traceMap[traceName] = TraceEntity(traceId = generateTraceId())
    }

    fun start(traceName: String?, parentTraceName: String?) {
        traceName ?: return
        // The parent's id is read once, now, so a parent restarted later isn't reflected; an
        // unknown parent name gives a null id while the name is still stored.
        traceMap[traceName] = TraceEntity(traceId = generateTraceId(), parentTraceId = parentTraceName?.let {
            traceMap[parentTraceName]?.traceId
        }, parentTraceName = parentTraceName)
    }

    /**
     * Ending doesn't remove the entity from `traceMap`; only `clearTrace` does, so a name can keep
     * logging after `end`.
     */
    fun end(traceName: String?, result: String, errorMsg: String? = null) {
        traceName ?: return
        val params = JSONObject()
        try {
            if (errorMsg != null) {
                params.put("error_msg", errorMsg)
            }
            params.put("app_trace_result", result)
        } catch (e: JSONException) {
        }
        // "AppTraceEnd" goes through `bindTrace` as an element, so it is appended to the
        // attribution path like any other step.
        LeoLog.logBusiness("AppTraceEnd", null, bindTrace(traceName, "AppTraceEnd", null, params))
    }


    fun clearTrace(traceName: String?) {
        traceName ?: return
        traceMap.remove(traceName)
    }

    fun traceMethod(traceName: String?, argsParams: JSONObject? = null) {
        traceName ?: return
        try {
            // Index 3 is taken as the frame of the code that called this method, skipping the
            // generated default-argument wrapper. Its text looks like "com.a.Foo.bar(Foo.kt:12)",
            // so the cut below keeps "Foo.kt:12", the file and line of the call.
            val stackTrace = Thread.currentThread().stackTrace
            var index = 3
            while (index < stackTrace.size && stackTrace[index].methodName == "traceMethod\$default") {
                index++
            }
            if (index < stackTrace.size) {
                val target = stackTrace[index].toString()
                // The same text becomes both the log event name and the attribution element; a
                // frame without file info yields "Unknown Source".
                val methodName = target.substring(target.lastIndexOf("(") + 1, target.length - 1)
                LeoLog.logBusiness(methodName, null, bindTrace(traceName, methodName, null, argsParams))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun getSuperProperties(traceName: String?): JSONObject? {
        traceName ?: return null
        val traceEntity: TraceEntity? = traceMap[traceName]
        if (traceEntity != null) {
            // Hands back the entity's own `dataMap` object, so changes a caller makes to it change
            // the trace's properties.
            synchronized(traceEntity) { return traceEntity!!.dataMap }
        }
        return null
    }

    fun mergeSuperProperties(traceName: String?, dest: JSONObject?): JSONObject? {
        traceName ?: return dest
        val traceEntity: TraceEntity? = traceMap[traceName]
        // A null or unknown name returns `dest` as passed, so the caller always gets something to
        // log.
        return if (traceEntity != null) {
            LKLinkHelper.mergeSuperJSONObject(traceEntity!!.dataMap, dest)
        } else dest
    }


    fun registerSuperProperties(traceName: String?, superProperties: JSONObject?) {
        traceName ?: return
        if (superProperties == null) {
            return
        }
        //merge
        try {
            val traceEntity: TraceEntity? = traceMap[traceName]
            if (traceEntity == null) {
                return
            }
            // The merge result replaces `dataMap` inside a lock on the entity, the same lock
            // `getSuperProperties` takes while reading.
            synchronized(traceEntity) {
                val properties = traceEntity!!.dataMap
                traceEntity.dataMap = LKLinkHelper.mergeSuperJSONObject(superProperties, properties)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }


    /**
     * 给参数绑定链路信息
     *
     * @param traceName 链路唯一标识
     * @param argsParams 参数集合
     * @return 绑定了链路之后的参数集合
     */
    fun bindTrace(traceName: String?, element: String?, arg: String?, argsParams: JSONObject?): JSONObject? {
        var params = argsParams
        traceName ?: return params
        // An empty name or element returns params untouched, adding no attribution step.
        if (TextUtils.isEmpty(traceName) || TextUtils.isEmpty(element)) {
            return params
        }
        val traceEntity: TraceEntity? = traceMap[traceName]
        if (traceEntity == null) {
            return params
        }
        // Without params a new object is made, so a started trace always yields trace fields even
        // when the caller passes none.
        if (params == null) {
            params = JSONObject()
        }
        try {
            // The path lives on the entity and grows with every call. Element "A" with no arg
            // gives "A". Then element "B" with arg "abcdefghijklmn" gives "A-B#abcdefghij",
            // because the arg is cut to 10 chars.
            var trace_attribution: StringBuilder = StringBuilder(traceEntity!!.trace_attribution ?: "")

            if (trace_attribution.length > 0) {
                trace_attribution.append("-")
            }
            trace_attribution.append(element)
            if (arg != null) {
                trace_attribution.append("#")
                if (arg.length > 10) {
                    trace_attribution.append(arg.substring(0, 10))
                } else {
                    trace_attribution.append(arg)
                }
            }
            traceEntity.trace_attribution = trace_attribution.toString()

            params.put("app_trace_name", traceName)
            params.put("app_trace_id", traceEntity!!.traceId)
            params.put("trace_attribution", traceEntity.trace_attribution)
            // On Android, `JSONObject.put` with a null value removes the key, so root traces carry
            // no parent fields.
            params.put("parent_trace_id", traceEntity.parentTraceId)
            params.put("parent_trace_name", traceEntity.parentTraceName)

        } catch (e: JSONException) {
        }
        return params
    }

    private fun generateTraceId(): String {
        val deviceId: String? = DeviceInfoHolder.getInstance().getUuid()
        // A null uuid concatenates as the text "null". The middle 16 chars of a 32-char digest are
        // kept; two starts in the same millisecond on one device get the same id.
        val md5str = Md5Utils.MD5(deviceId + System.currentTimeMillis())
        return if (md5str != null && md5str.length == 32) {
            md5str.substring(8, 24)
        } else {
            System.currentTimeMillis().toString()
        }
    }

    /**
     * Per-trace state: the id, merged properties in `dataMap`, the accumulated attribution path,
     * and the parent's id and name copied at start.
     */
    class TraceEntity(
            var traceId: String,
            var dataMap: JSONObject? = null,
            var trace_attribution: String? = null,
            var parentTraceId: String? = null,
            var parentTraceName: String? = null)


    /**
     * 缓存链路数据到服务端，返回唯一码
     */
    fun cacheLinkDataToRemote(content: String?, callBack: ApiCallback<String>) {
        /**
         * Empty content gets only `onComplete`, with neither success nor error.
         */
        if (StringUtils.isEmpty(content)) {
            callBack.onComplete()
            return;
        }
        /**
         * A cached code answers synchronously, before any network call.
         */
        val queryLinkIdInMemoryByContent = queryLinkIdInMemoryByContent(content!!)
        if (queryLinkIdInMemoryByContent != null) {
            callBack.onSuccess(queryLinkIdInMemoryByContent)
            callBack.onComplete()
            return;
        }
        val paramsMap: MutableMap<String, String?> = HashMap<String, String?>()
        paramsMap?.put("content", content)
        paramsMap?.put("distinctId", DeviceIdReader.getInstance().getValue())
        val params = RequestParamsHelper.builder()
                .requestData(paramsMap as Serializable)
                .build()
        val api = RpcApiInfo("com.renmera.guide.api.eventtracking.EventTrackingJsonrpc", "cacheUtm", "v2")
        ApiFactory.getInstance().post(api, params, object : ApiCallback<LinkDataSaveResult>() {
            override fun onSuccess(data: LinkDataSaveResult?) {
                // An empty code in the reply calls neither `onSuccess` nor the cache, so the
                // caller's success handler is skipped.
                val code = data?.data?.code
                if (!TextUtils.isEmpty(code)) {
                    // The pair is cached so later calls with the same content, or queries for this
                    // code, skip the network.
                    cacheLinkDataInMemory(LKLinkTrace.LinkDataEntity(data!!.data?.code!!, content))
                    callBack.onSuccess(data!!.data?.code!!)
                }
            }

            override fun onError(data: ApiResponse?) {
                callBack.onError(data)
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                callBack.onFailure(request, callback, response)
            }

            override fun onComplete() {
                callBack.onComplete()
            }
        })

    }

    /**
     * 通过唯一码查询链路数据
     */
    fun queryLinkDataFromRemote(id: String?, callBack: ApiCallback<String>) {

        // Same contract as the cache call: an empty id gets only `onComplete`.
        if (StringUtils.isEmpty(id)) {
            callBack.onComplete()
            return;
        }

        // Codes produced by `cacheLinkDataToRemote` in this process are found here too, because
        // both directions share one list.
        val queryLinkContentInMemoryById = queryLinkContentInMemoryById(id!!)
        if (queryLinkContentInMemoryById != null) {
            callBack.onSuccess(queryLinkContentInMemoryById)
            callBack.onComplete()
            return;
        }

        val paramsMap: MutableMap<String, String?> = HashMap<String, String?>()
        paramsMap?.put("code", id)
        val params = RequestParamsHelper.builder()
                .requestData(paramsMap as Serializable)
                .build()
        val api = RpcApiInfo("com.renmera.guide.api.eventtracking.EventTrackingJsonrpc", "getUtm", "v2")
        ApiFactory.getInstance().post(api, params, object : ApiCallback<LinkDataQueryResult>() {
            override fun onSuccess(data: LinkDataQueryResult?) {
                val result = data?.data?.content
                // Empty content from the server is neither cached nor passed on.
                if (!TextUtils.isEmpty(result)) {
                    cacheLinkDataInMemory(LinkDataEntity(id, data!!.data?.content!!))
                    callBack.onSuccess(data!!.data?.content!!)
                }
            }

            override fun onError(data: ApiResponse?) {
                callBack.onError(data)
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                callBack.onFailure(request, callback, response)
            }

            override fun onComplete() {
                callBack.onComplete()
            }
        })
    }

    /**
     * Newest pair first, at most ten. Lookups scan from the front, so for duplicate content or ids
     * the newest pair wins.
     */
    private val linkDataList = LinkedList<LinkDataEntity>()

    private fun queryLinkIdInMemoryByContent(contentStr: String): String? {

        for (value in linkDataList) {
            if (value.link_data.equals(contentStr)) {
                return value.link_data_id
            }
        }
        return null
    }

    private fun queryLinkContentInMemoryById(link_id: String): String? {
        for (value in linkDataList) {
            if (value.link_data_id.equals(link_id)) {
                return value.link_data
            }
        }
        return null
    }

    /**
     * Adding an eleventh pair drops the oldest one from the end, keeping the size at ten.
     */
    private fun cacheLinkDataInMemory(linkDataEntity: LinkDataEntity) {
        linkDataList.addFirst(linkDataEntity)
        if (linkDataList.size > 10) {
            linkDataList.removeLast()
        }
    }

    /**
     * One code-to-content pair held in `linkDataList`.
     */
    class LinkDataEntity(
            var link_data_id: String,
            var link_data: String
    )
}
