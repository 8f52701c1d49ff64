/*
 * Acts as a callback that runs with a finished API request, its response and its result, and logs
 * one business record per call. It builds a parameter object from the response trace id, any
 * exception text, the status and the URL. It binds that object to the named trace through
 * LKLinkTrace and logs it under a name derived from the URL's last path segment.
 */
package com.renmera.log.linktrace

import android.text.TextUtils
import com.renmera.log.LeoLog
import com.renmera.net.event.ApiCallbacks
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import org.json.JSONException
import org.json.JSONObject

class ApiLinkTraceNode(var traceName: String) : Function3<ApiRequest, ApiResponse?, ApiCallbacks.ApiResultBase?, Unit> {

    override fun invoke(apiRequest: ApiRequest, response: ApiResponse?, result: ApiCallbacks.ApiResultBase?) {
        val apiInfo = apiRequest.getApiInfo()
        val url = apiInfo?.url
        val apiName = getApiName(url)
        val paramObj = JSONObject()
        try {
            paramObj.put("service_trace_id", response?.traceId)
            val exception = result?.exception
            if (exception != null) {
                paramObj.put("error_msg", exception.toString())
            }
            if (response != null) {
                paramObj.put("status", response.status)
            }
            if (url != null) {
                paramObj.put("api_path", url)
            }
        } catch (e: JSONException) {
        }
        val apiParamJson = LKLinkTrace.bindTrace(traceName, apiName, null, paramObj)
        LeoLog.logBusiness(apiName, null, apiParamJson)
    }

    private fun getApiName(url: String?): String {
        var apiName = "ApiNode"
        if (url != null && !TextUtils.isEmpty(url)) {
            val apiNameIndex = url.lastIndexOf("/")
            if (apiNameIndex > 0 && apiNameIndex + 1 < url.length) {
                // Use the last path segment as the API name
                val apiFuncName = url.substring(apiNameIndex + 1)
                apiName = "Api.$apiFuncName"
            }
        }
        return apiName
    }

}
