package com.renmera.storedetail.view

import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse

/**
 * 点赞回调
 */
class PraiseResponseCallback : ApiCallback<CommonResponse>() {

    /**
     * The result is ignored. doLike already updated the UI and the item.
     */
    override fun onSuccess(response: CommonResponse?) {

    }

    override fun onError(netModel: ApiResponse) {

    }
}
