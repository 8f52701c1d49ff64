package com.renmera.sns.view.home

import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import com.renmera.sns.bean.Feed
import com.renmera.sns.utils.SnsTrackingUtils

/**
 * The praise event is tracked only after the server accepts the request. Errors leave the local
 * state as set. isVideo marks a video feed's praise in the event.
 */
class PraiseCallback (private val item:Feed, private val isVideo: Boolean = false) : ApiCallback<CommonResponse>(){
    override fun onSuccess(response: CommonResponse?) {
        val js = SnsTrackingUtils.generateFeedsJsonObj("示例\$##\$社区\$##\$猜你喜欢\$##\$", item, isVideo)
        // No track event is sent when the builder returns null.
        if (js != null) {
            ThirdLog.logTrack(3, "post_list_praise", js)
        }

    }

    override fun onError(netModel: ApiResponse) {
    }
}
