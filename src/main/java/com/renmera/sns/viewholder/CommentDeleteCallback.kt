/*
 * Handles a reply-delete request: on success it posts ReplyDeletedEvent on the event bus, and on
 * failure it shows a short toast.
 */
package com.renmera.sns.viewholder

import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.sns.wrapper.ReplyDeletedEvent
import okhttp3.Request

class CommentDeleteCallback:ApiCallback<CommonResponse>() {
    /**
     * The event is posted without inspecting response, so it fires even when response is null.
     */
    override fun onSuccess(response: CommonResponse?) {
        EventBusManager.getInstance().post(ReplyDeletedEvent())
    }

    override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
        // The base failure handling runs before the toast.
        super.onFailure(apiRequest, callback, request)
        ToastUtils.showShort("网络异常")
    }
}
