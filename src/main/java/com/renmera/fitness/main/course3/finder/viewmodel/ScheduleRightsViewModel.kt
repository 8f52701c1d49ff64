/*
 * Fetches a user's rights, schedule count, appointment class list and schedule time line through
 * API objects, handing each request to pend. Rights and count results are published through two
 * MutableLiveData fields, while the class list and time line go straight to a caller-supplied
 * callback. Every request folds errors and failures into one fallback value, so receivers never
 * learn which of the two occurred.
 */
package com.renmera.fitness.main.course3.finder.viewmodel

import androidx.lifecycle.MutableLiveData

import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi
import com.renmera.exerciseplan.feature.sporttab.bean.CourseListDataBean
import com.renmera.fitness.main.course3.finder.model.api.FinderApi2
import com.renmera.fitness.main.course3.finder.model.bean.MyRightsBean
import com.renmera.fitness.main.course3.finder.model.bean.MyScheduleCountBean
import com.renmera.fitness.main.course3.finder.model.bean.ScheduleTimeLineBean
import com.renmera.fitness.main.course3.finder.view.popview.SchedulePagerAdapterV2
import com.renmera.fitness.main.course3.finder.view.popview.ScheduleViewV2
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse

import okhttp3.Request

class ScheduleRightsViewModel : BaseViewModel() {

    /**
     * Holds the latest rights result. Observers receive the server bean, null when a success
     * carries no body, or the -1 fallback.
     */
    var mMyRightsBeanMLD: MutableLiveData<MyRightsBean> = MutableLiveData()

    var mMyScheduleCountBeanMLD: MutableLiveData<MyScheduleCountBean> = MutableLiveData()



    fun getRights(){
        pend(FinderApi2.getMyRights(object :ApiCallback<MyRightsBean>(){
            override fun onSuccess(response: MyRightsBean?) {
                mMyRightsBeanMLD.value = response
            }

            override fun onError(netModel: ApiResponse) {
                // Errors are marked by a bean whose first constructor argument is -1 and whose
                // other arguments are null. A null success response is stored as plain null
                // instead, so observers must check for both.
                mMyRightsBeanMLD.value = MyRightsBean(-1, null, null)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                mMyRightsBeanMLD.value = MyRightsBean(-1, null, null)
            }

        }))
    }

    fun getScheduleCount(){
        pend(FinderApi2.getScheduleCount(object :ApiCallback<MyScheduleCountBean>(){
            override fun onSuccess(response: MyScheduleCountBean?) {
                mMyScheduleCountBeanMLD.value = response
            }

            override fun onError(netModel: ApiResponse) {
                // Uses the same convention as getRights: -1 with nulls marks an error or a
                // failure.
                mMyScheduleCountBeanMLD.value = MyScheduleCountBean(-1, null, null)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                mMyScheduleCountBeanMLD.value = MyScheduleCountBean(-1, null, null)
            }

        }))
    }

    /**
     * 加载 pager list
     */
    fun getScheduleV2(strDate:String, callBack:SchedulePagerAdapterV2.SchedulePageLoadedCallback) {
        pend(SportTabApi.getAppointClassList(strDate,object :ApiCallback<CourseListDataBean>(){
            override fun onSuccess(response: CourseListDataBean?) {
                // The callback gets null on error, on failure and on a success with no body, so it
                // cannot tell these cases apart.
                callBack.onLoaded(response)
            }

            override fun onError(netModel: ApiResponse) {
                callBack.onLoaded(null)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                callBack.onLoaded(null)
            }

        }))
    }


    /**
     * 加载时间轴
     */
    fun getScheduleTimeLine(callBack: ScheduleViewV2.TimeLineLoadedListener) {
        pend(FinderApi2.getScheduleTimeLine(object: ApiCallback<ScheduleTimeLineBean>(){
            override fun onSuccess(response: ScheduleTimeLineBean?) {
                callBack.onLoaded(response)
            }

            override fun onError(netModel: ApiResponse) {
                // As in getScheduleV2, null covers error, failure and an empty success alike.
                callBack.onLoaded(null)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                callBack.onLoaded(null)
            }

        }))
    }

}
