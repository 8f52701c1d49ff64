/*
 * Wraps a restore action as a network callback: success does nothing, while an error response or a
 * failed request both run restore to undo the caller's optimistic change.
 */
package com.renmera.storedetail.view

import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import okhttp3.Request

/**
 * 点赞回调
 */
class PraiseResponseCallback(private val restore: () -> Unit) : ApiCallback<CommonResponse>() {

    override fun onSuccess(response: CommonResponse?) {

    }

    override fun onError(netModel: ApiResponse) {
        restore()
    }

    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
        restore()
    }
}
