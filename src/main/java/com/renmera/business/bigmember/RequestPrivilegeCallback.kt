/*
 * Handles the response to the claim request. A successful response starts polling for the same id,
 * whatever its payload. Failures and errors report through the manager's result callback and end
 * the flow.
 */
package com.renmera.business.bigmember

import com.common.business.bean.BooleanBean
import com.renmera.log.LeoLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.event.ApiCallbacks
import com.renmera.sdk.common.utils.StringUtils
import okhttp3.Request

class RequestPrivilegeCallback : ApiCallback<BooleanBean> {
    private var manager: BigMemberManager
    /**
     * Carried so that polling queries the same privilege that was claimed.
     */
    private var userPrivilegeId = 0L

    constructor(manager: BigMemberManager, userPrivilegeId: Long, node: Function3<ApiRequest, ApiResponse, ApiCallbacks.ApiResultBase, Unit>) : super(node) {
        this.manager = manager
        this.userPrivilegeId = userPrivilegeId
    }

    override fun onSuccess(response: BooleanBean?) {
        // The outcome comes from polling, so the response payload is only logged.
        manager.startPolling(userPrivilegeId)
        LeoLog.business()
                .element("HighCard")
                .arg("requestPrivilege")
                .appendArgs("code",response?.code)
                .appendArgs("status","success")
                .log()
    }

    override fun onFailure(request: ApiRequest?, apiCallback: ApiCallback<*>?, httpResponse: Request?) {
        super.onFailure(request, apiCallback, httpResponse)
        manager.callback?.resultCallback(false, "特权获取失败，请重试")
        LeoLog.business()
                .element("HighCard")
                .arg("requestPrivilege")
                .appendArgs("status","failure")
                .log()
    }

    override fun onError(netModel: ApiResponse?) {
        super.onError(netModel)
        var msg = netModel?.msg
        // Uses the server message when it has text and the fixed failure text otherwise, so the
        // callback always gets a non-null message.
        if (msg == null || StringUtils.isEmpty(msg)) {
            msg = "特权获取失败，请重试"
        }
        manager.callback?.resultCallback(false, msg!!)
        LeoLog.business()
                .element("HighCard")
                .arg("requestPrivilege")
                .appendArgs("status","failure")
                .log()
    }

}
