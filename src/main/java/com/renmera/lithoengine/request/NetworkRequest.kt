/*
 * Bundles a request's url, method, string body and the callback that receives its response or
 * error.
 */
package com.renmera.lithoengine.request

class NetworkRequest(
        val url: String,
        val method: String,
        val body: Map<String, String>,
        val callback: RequestCallback) {
    interface RequestCallback {
        fun onResponse(data: String)
        fun onError()
    }
}
