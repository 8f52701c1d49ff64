package com.renmera.sns.view.home

import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import com.renmera.sns.bean.Feed
import com.renmera.sns.utils.SnsTrackingUtils
import org.json.JSONObject

/**
 * Holds the feed so the success event can be built from its state at that moment.
 */
class PraiseCallback(private val item: Feed) : ApiCallback<CommonResponse>()  {

    override fun onSuccess(commonResponse: CommonResponse?) {
        // The tracking event is sent only when the praise or cancel request succeeds.
        var props: JSONObject? = SnsTrackingUtils.generateFeedsJsonObj("示例\$##\$社区\$##\$猜你喜欢\$##\$",item, true)
        if (props != null) {
            ThirdLog.logTrack(3, "post_list_praise", props);
        }
    }

    override fun onError(netModel: ApiResponse) {

    }



}
