package com.renmera.ledian.api

import com.common.business.api.RpcApiInfo
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import okhttp3.Call

/**
 * The tracking service's page trees: the debug tool saves the tree of tracked nodes under a page's
 * node code.
 */
object PageTreeRepository {

    @JvmStatic
    fun devToolsSavePageTree(nodeCode: String, treeData: String, callback: ApiCallback<String>): Call? {
        val requestData = HashMap<String, Any>()
        requestData["nodeCode"] = nodeCode
        requestData["treeData"] = treeData
        val params = HashMap<String, Any>()
        params["requestData"] = requestData
        return ApiFactory.getInstance().post(
                RpcApiInfo("com.lanvivia.ledian.api.PageTreeService", "devToolsSavePageTree", "v2"), params, callback)
    }
}
