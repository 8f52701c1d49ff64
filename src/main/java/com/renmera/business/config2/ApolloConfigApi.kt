/*
 * Builds one RPC request for config values stored under a list of keys in a single namespace and
 * posts it through the shared API factory. The reply arrives through the callback, and the OkHttp
 * Call is returned.
 */
package com.renmera.business.config2

import com.common.business.api.RpcApiInfo
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import okhttp3.Call

object ApolloConfigApi {

    fun getApolloJsonByKeys(keys: ArrayList<String>, nameSpace: String, callBack: ApiCallback<*>): Call {
        val apiInfo = RpcApiInfo("com.lanvivia.feconfig.api.front.FeConfigApi", "getApolloConfig", "v2")
        val requestBean = DataRequestHolder()
        val keyNamespace = DataRequestHolder.KeyNamespace()
        keyNamespace.keys = keys
        keyNamespace.nameSpace = nameSpace
        // The keys and namespace go nested under requestData, not at the top level of the body.
        requestBean.requestData = keyNamespace
        return ApiFactory.getInstance().post(apiInfo, requestBean, callBack)
    }
}
