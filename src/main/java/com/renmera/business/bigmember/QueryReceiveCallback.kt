/*
 * Handles one query of the claim result for a privilege id. A null response or a false data flag
 * means the claim is not ready yet, so the manager schedules another query. A true flag reports
 * success through the manager's result callback and ends the HighCard link trace. Network errors
 * and failures report failure and schedule nothing more.
 */
package com.renmera.business.bigmember

import com.common.business.bean.BooleanBean
import com.renmera.log.LeoLog
import com.renmera.log.linktrace.LKLinkTrace
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.event.ApiCallbacks
import okhttp3.Request

class QueryReceiveCallback : ApiCallback<BooleanBean> {
    private var manager: BigMemberManager
    /**
     * Passed back to judgeAndPolling so the next query asks about the same privilege.
     */
    private var userPrivilegeId = 0L

    constructor(manager: BigMemberManager, userPrivilegeId: Long, node: Function3<ApiRequest, ApiResponse, ApiCallbacks.ApiResultBase, Unit>) : super(node) {
        this.manager = manager
        this.userPrivilegeId = userPrivilegeId
    }

    override fun onSuccess(response: BooleanBean?) {
        // A null response counts as not ready and triggers a retry, not a failure. It is logged
        // with status success because the request itself completed.
        if (response == null || !response.isData) {
            manager.judgeAndPolling(userPrivilegeId)
            LeoLog.business()
                    .element("HighCard")
                    .arg("queryResult")
                    .appendArgs("code",response?.code)
                    .appendArgs("status","success")
                    .log()
        } else {
            manager.callback?.resultCallback(true, "成功")
            LeoLog.business()
                    .element("HighCard")
                    .arg("queryResult")
                    .appendArgs("code",response.code)
                    .appendArgs("status","success")
                    .log()
            LKLinkTrace.end("HighCard","success")
        }
    }

    override fun onError(netModel: ApiResponse?) {
        super.onError(netModel)
        // judgeAndPolling is not called here, so one failed query ends the polling run.
        manager.callback?.resultCallback(false, "特权发放失败，请重试")
        LeoLog.business()
                .element("HighCard")
                .arg("queryResult")
                .appendArgs("status","failure")
                .log()
    }

    override fun onFailure(request: ApiRequest?, apiCallback: ApiCallback<*>?, httpResponse: Request?) {
        super.onFailure(request, apiCallback, httpResponse)
        manager.callback?.resultCallback(false, "特权发放失败，请重试")
        LeoLog.business()
                .element("HighCard")
                .arg("queryResult")
                .appendArgs("status","failure")
                .log()
    }

}
