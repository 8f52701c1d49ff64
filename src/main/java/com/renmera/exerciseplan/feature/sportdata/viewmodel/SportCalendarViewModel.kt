/*
 * Fetches the sport calendar for a request and publishes it on mSportCalendarBeanDL. Success
 * passes the response through. Error and failure first run the base class handling and then
 * publish a bean with -1 and two nulls, so observers get a value on every outcome.
 */
package com.renmera.exerciseplan.feature.sportdata.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.exerciseplan.feature.sportdata.model.api.SportCalendarApi
import com.renmera.exerciseplan.feature.sportdata.model.api.req.SportCalendarReq
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportCalendarBean
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import okhttp3.Request

class SportCalendarViewModel : BaseViewModel() {

    var mSportCalendarBeanDL: MutableLiveData<SportCalendarBean> = MutableLiveData()

    fun getSportCalendar(req: SportCalendarReq) {
        val call = SportCalendarApi.getSportCalendar(req, object : ApiCallback<SportCalendarBean>() {
            override fun onSuccess(response: SportCalendarBean?) {
                // A null response is published as null, not as a fallback bean.
                mSportCalendarBeanDL.value = response
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                // The -1 bean marks failure, the same marker BarChartCallback uses.
                mSportCalendarBeanDL.value = SportCalendarBean(-1, null, null)
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                mSportCalendarBeanDL.value = SportCalendarBean(-1, null, null)
            }
        })
        pend(call)
    }
}
