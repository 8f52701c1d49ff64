/*
 * Tags the coach-student appraisal response with the given storeId, storeName and page name "首页".
 * It then stores the response on the model's merge bean and calls judgeTopDataFull. Error and
 * failure both store an empty CoachStudentAppraiseResponse and make the same call. Only failure
 * also sets that response's code to "8", so the two cases leave different codes.
 */
package com.renmera.exerciseplan.feature.coldstart.activity.model

import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.privateCoach.bean.CoachStudentAppraiseResponse
import okhttp3.Request

class StudentAppraiseCallback(private val storeId: String?, private val storeName: String?, private val model: HomeFragmentNewModel) : ApiCallback<CoachStudentAppraiseResponse>() {

    override fun onSuccess(appraiseResponse: CoachStudentAppraiseResponse?) {
        // A null response or null data skips the tagging, and a null response is still stored as
        // is.
        appraiseResponse?.data?.storeId = storeId
        appraiseResponse?.data?.storeName = storeName
        appraiseResponse?.data?.pageName = "首页"

        model.mergeBean?.studentAppraiseResponse = appraiseResponse

        model.judgeTopDataFull()
    }

    override fun onError(netModel: ApiResponse?) {
        super.onError(netModel)
        model.mergeBean?.studentAppraiseResponse = CoachStudentAppraiseResponse()
        model.judgeTopDataFull()
    }

    override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
        super.onFailure(apiRequest, callback, request)

        model.mergeBean?.studentAppraiseResponse = CoachStudentAppraiseResponse()
        // The code is read back through mergeBean, so it is set only when mergeBean is non-null.
        model.mergeBean?.studentAppraiseResponse?.code="8"
        model.judgeTopDataFull()
    }


}
