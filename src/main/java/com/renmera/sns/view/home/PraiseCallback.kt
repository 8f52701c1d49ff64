package com.renmera.sns.view.home

import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import com.renmera.sns.bean.Feed
import com.renmera.sns.utils.SnsTrackingUtils
import okhttp3.Request

/**
 * The praise event is tracked only after the server accepts the request. A failed request runs
 * restore. isVideo marks a video feed's praise in the event.
 */
class PraiseCallback (private val item:Feed, private val isVideo: Boolean = false, private val restore: () -> Unit) : ApiCallback<CommonResponse>(){
    override fun onSuccess(response: CommonResponse?) {
        val js = SnsTrackingUtils.generateFeedsJsonObj("示例\$##\$社区\$##\$猜你喜欢\$##\$", item, isVideo)
        // No track event is sent when the builder returns null.
        if (js != null) {
            ThirdLog.logTrack(3, "post_list_praise", js)
        }

    }

    override fun onError(netModel: ApiResponse) {
        restore()
    }

    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
        restore()
    }
}
