/*
 * Posts an API call after putting a "headers" entry into its request data, built from the default
 * request builder's headers. post copies chosen header values, each wrapped in a one-element list,
 * under request-data keys, then passes the headers to ApiSigner.sign. postAliOauth2 only makes the
 * signing call and attaches an empty map. Both then hand the call to the shared ApiFactory
 * instance and return its Call.
 */
package com.renmera.login.api

import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.renmera.net.model.CommonRequest
import com.renmera.net.request.DefaultRequestBuilder
import com.renmera.net.sign.ApiSigner
import okhttp3.Call

object ApiPoster {

    fun post(apiInfo: com.renmera.net.api.ApiInfo, commonRequest: CommonRequest<HashMap<String,Any>>, callback: ApiCallback<*>?):Call{
        val headers = DefaultRequestBuilder().header
        val requestData = commonRequest.getRequestData()
        // Replaces any "headers" entry already in the request data.
        requestData.put("headers", requestDataWithHeader(headers))
        return ApiFactory.getInstance().post(apiInfo,commonRequest,callback)
    }
    fun postAliOauth2(apiInfo: com.renmera.net.api.ApiInfo, commonRequest: CommonRequest<HashMap<String,Any>>, callback: ApiCallback<*>?):Call{
        val headers = DefaultRequestBuilder().header
        val requestData = commonRequest.getRequestData()
        requestData.put("headers", requestDataWithSign(headers))
        return ApiFactory.getInstance().post(apiInfo,commonRequest,callback)
    }
    private fun requestDataWithSign(headers: HashMap<String, String>): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        addSign(map, headers)
        return map
    }

    private fun requestDataWithHeader(headers: HashMap<String, String>): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        addArrayParam(map, "appb", "lk-appb", headers)
        addArrayParam(map, "appkey", "lk-appkey", headers)
        addArrayParam(map, "appv", "lk-appv", headers)
        addArrayParam(map, "channel", "lk-channel", headers)
        addArrayParam(map, "devid", "lk-devid", headers)
        addArrayParam(map, "network", "lk-network", headers)
        addArrayParam(map, "pv", "lk-pv", headers)
        addArrayParam(map, "screen", "lk-screen", headers)
        addArrayParam(map, "sdkv", "lk-sdkv", headers)
        addArrayParam(map, "timestamp", "lk-timestamp", headers)
        // userAgent is the only value read from a standard header name instead of an lk- one.
        addArrayParam(map, "userAgent", "User-Agent", headers)
        addArrayParam(map, "location", "lk-location", headers)
        // Runs after every value is copied, so the lists hold the header values as they were
        // before the signing call.
        addSign(map, headers)
        return map
    }
    private fun addArrayParam(map: HashMap<String, Any>, requestDataKey: String, headerKey: String, headers: HashMap<String, String>) {
        val list = ArrayList<String?>()
        // A missing header gives a list holding null rather than a missing key; with no
        // lk-location header, location becomes [null].
        list.add(headers[headerKey])
        map.put(requestDataKey, list)
    }
    private fun addSign(map: HashMap<String, Any>, headers: HashMap<String, String>) {
        // The map argument is not used here; only the headers and an empty string reach the
        // signer.
        ApiSigner.sign(headers, "")
    }
}
