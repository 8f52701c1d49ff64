/*
 * Loads the signed-in user's purchased course rights, coach, group, camp, FM and finished-course
 * history, and publishes each result on its own LiveData. Every loader builds an ApiCallback,
 * passes it to the matching PurchaseApi call, and hands the returned request to pend. Each
 * callback sets its LiveData on success, error and failure alike, so an observer always gets one
 * value per call. On errors, the course-rights loader gives a filled-in default bean. The other
 * loaders give a bean whose first argument is -1 and whose other fields are null.
 */
package com.renmera.personal.feature.purchase.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.personal.feature.purchase.data.api.PurchaseApi
import com.renmera.personal.feature.purchase.data.bean.CampBean
import com.renmera.personal.feature.purchase.data.bean.CoachBean
import com.renmera.personal.feature.purchase.data.bean.FmBean
import com.renmera.personal.feature.purchase.data.bean.GroupBean2
import com.renmera.personal.feature.purchase.data.bean.HistoryCourseBean
import com.renmera.personal.feature.purchase.data.bean.PurchasedCourseBean
import okhttp3.Request

/**
 * Observers hold these LiveData fields and then call the get methods. The fields are assigned with
 * value rather than postValue, so the callbacks must run on the main thread or LiveData throws.
 */
class PurchasedCourseViewModel : BaseViewModel() {
    val mPurchasedCourseMLD = MutableLiveData<PurchasedCourseBean>()
    val mPurchasedCoachMLD = MutableLiveData<CoachBean>()
    val mFinishedCourseMLD = MutableLiveData<HistoryCourseBean>()
    val mPurchasedGroupMLD = MutableLiveData<GroupBean2>()
    val mPurchasedCampMLD = MutableLiveData<CampBean>()
    val mPurchasedFMMLD = MutableLiveData<FmBean>()

    fun getMyCourseRights() {
        pend(PurchaseApi.getMyCourseRights(object : ApiCallback<PurchasedCourseBean>() {
            override fun onSuccess(data: PurchasedCourseBean) {
                mPurchasedCourseMLD.value = data
            }

            override fun onError(netModel: ApiResponse) {
                // The error and failure paths both show the default grid, so the course section
                // still draws its four entries at zero instead of disappearing.
                mPurchasedCourseMLD.value = buildDefaultPurchasedCourse()
            }

            override fun onFailure(request: ApiRequest, callback: ApiCallback<*>, response: Request) {
                mPurchasedCourseMLD.value = buildDefaultPurchasedCourse()
            }
        }))
    }

    /**
     * Builds four zero-count rights under a fixed heading. Their fourth arguments run 1 to 4, the
     * same codes CourseAdapter switches on when an item is clicked. The pointer argument is null
     * in all four, so CourseAdapter treats the first row as having no tip.
     */
    private fun buildDefaultPurchasedCourse(): PurchasedCourseBean {
        val courseRights = mutableListOf<PurchasedCourseBean.ClassRight>()
        courseRights.add(
            PurchasedCourseBean.ClassRight(
                "私教课",
                0,
                null,
                1,
                "节"
            )
        )
        courseRights.add(
            PurchasedCourseBean.ClassRight(
                "团课",
                0,
                null,
                2,
                "节"
            )
        )
        courseRights.add(
            PurchasedCourseBean.ClassRight(
                "包月私教",
                0,
                null,
                3,
                "天"
            )
        )
        courseRights.add(
            PurchasedCourseBean.ClassRight(
                "训练营",
                0,
                null,
                4,
                "节"
            )
        )
        // The top-level first argument is 0 here, while the other loaders' fallbacks use -1, so
        // this default cannot be told apart by that field alone.
        return PurchasedCourseBean(0, PurchasedCourseBean.CourseRightsData(courseRights, "我的课程"), null)
    }

    fun getMyCoachRights() {
        pend(PurchaseApi.getMyCoachRights(object : ApiCallback<CoachBean>() {
            override fun onSuccess(data: CoachBean) {
                mPurchasedCoachMLD.value = data
            }

            override fun onError(netModel: ApiResponse) {
                // Null content with -1 as the first argument is the only failure signal observers
                // receive, so they must null-check before reading the data.
                mPurchasedCoachMLD.value = CoachBean(-1, null, null)
            }

            override fun onFailure(request: ApiRequest, callback: ApiCallback<*>, response: Request) {
                mPurchasedCoachMLD.value = CoachBean(-1, null, null)
            }
        }))
    }

    /**
     * pageIndex goes straight to the API. Each response replaces the LiveData value, so observers
     * see one page at a time and must collect earlier pages themselves.
     */
    fun getMyFinishedRights(pageIndex: Int) {
        pend(PurchaseApi.getMyFinishedRights(pageIndex, object : ApiCallback<HistoryCourseBean>() {
            override fun onSuccess(data: HistoryCourseBean) {
                mFinishedCourseMLD.value = data
            }

            override fun onError(netModel: ApiResponse) {
                // The fallback has a different arity from the other beans, but it follows the same
                // pattern of -1 and then nulls.
                mFinishedCourseMLD.value = HistoryCourseBean(-1, null, null, null)
            }

            override fun onFailure(request: ApiRequest, callback: ApiCallback<*>, response: Request) {
                mFinishedCourseMLD.value = HistoryCourseBean(-1, null, null, null)
            }
        }))
    }

    fun getMyGroupRights() {
        pend(PurchaseApi.getMyGroupRights(object : ApiCallback<GroupBean2>() {
            override fun onSuccess(data: GroupBean2) {
                mPurchasedGroupMLD.value = data
            }

            override fun onError(netModel: ApiResponse) {
                mPurchasedGroupMLD.value = GroupBean2(-1, null, null)
            }

            override fun onFailure(request: ApiRequest, callback: ApiCallback<*>, response: Request) {
                mPurchasedGroupMLD.value = GroupBean2(-1, null, null)
            }
        }))
    }

    fun getMyCampRights() {
        pend(PurchaseApi.getMyCampRights(object : ApiCallback<CampBean>() {
            override fun onSuccess(data: CampBean) {
                mPurchasedCampMLD.value = data
            }

            override fun onError(netModel: ApiResponse) {
                mPurchasedCampMLD.value = CampBean(-1, null, null)
            }

            override fun onFailure(request: ApiRequest, callback: ApiCallback<*>, response: Request) {
                mPurchasedCampMLD.value = CampBean(-1, null, null)
            }
        }))
    }

    /**
     * The fallback follows the same -1/null pattern as the coach, group and camp loaders.
     */
    fun getMyFMRights() {
        pend(PurchaseApi.getMyFMRights(object : ApiCallback<FmBean>() {
            override fun onSuccess(data: FmBean) {
                mPurchasedFMMLD.value = data
            }

            override fun onError(netModel: ApiResponse) {
                mPurchasedFMMLD.value = FmBean(-1, null, null)
            }

            override fun onFailure(request: ApiRequest, callback: ApiCallback<*>, response: Request) {
                mPurchasedFMMLD.value = FmBean(-1, null, null)
            }
        }))
    }

}
