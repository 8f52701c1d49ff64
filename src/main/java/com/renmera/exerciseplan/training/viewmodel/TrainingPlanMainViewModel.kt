/*
 * Runs four training case requests through TrainingApi and publishes each result into its own
 * MutableLiveData for the screen to observe. Every method hands its request to pend from
 * BaseViewModel and sets its LiveData from the callbacks. Success posts the server bean as it is,
 * which may be null. Errors and failures post a bean built with -1 as its first argument, so
 * observers must check that value and not just null. Each LiveData holds only the latest result,
 * so a later call overwrites an earlier one.
 */
package com.renmera.exerciseplan.training.viewmodel

import androidx.lifecycle.MutableLiveData

import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.exerciseplan.training.model.api.TrainingApi
import com.renmera.exerciseplan.training.model.bean.AddCaseListBean
import com.renmera.exerciseplan.training.model.bean.BaseBean2
import com.renmera.exerciseplan.training.model.bean.Data
import com.renmera.exerciseplan.training.model.bean.RecordSportDataBean
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse

import okhttp3.Request

class TrainingPlanMainViewModel : BaseViewModel() {

    /**
     * This is fed by queryUserTrainingCaseDetail. Assigning value directly needs the callbacks to
     * run on the main thread, as LiveData.setValue requires.
     */
    var mQueryUserTrainingCaseDetailLD = MutableLiveData<RecordSportDataBean>()

    var mApplyUserHistoryTrainingCaseDetailLD = MutableLiveData<RecordSportDataBean>()

    var mSaveUserTrainingCaseDetailDL = MutableLiveData<BaseBean2<String?>>()

    var mQueryUserHistoryExerciseCaseItemListDL = MutableLiveData<AddCaseListBean>()


    fun queryUserTrainingCaseDetail(caseId: String) {
        pend(TrainingApi.queryUserTrainingCaseDetail(caseId, object : ApiCallback<RecordSportDataBean>() {
            override fun onSuccess(bean: RecordSportDataBean?) {
                mQueryUserTrainingCaseDetailLD.value = bean
            }

            // onError puts the response's msg in the third argument while onFailure passes null,
            // so only onError can supply text to show.
            override fun onError(netModel: ApiResponse) {
                val msg = netModel.msg
                mQueryUserTrainingCaseDetailLD.value = RecordSportDataBean(-1, null, msg)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                mQueryUserTrainingCaseDetailLD.value = RecordSportDataBean(-1, null, null)
            }
        }))
    }

    /**
     * This has the same shape as queryUserTrainingCaseDetail, but it writes to a separate
     * LiveData, so observers of the two calls never see each other's results.
     */
    fun applyUserHistoryTrainingCaseDetail(caseId: String) {
        pend(TrainingApi.applyUserHistoryTrainingCaseDetail(caseId, object : ApiCallback<RecordSportDataBean>() {
            override fun onSuccess(bean: RecordSportDataBean?) {
                mApplyUserHistoryTrainingCaseDetailLD.value = bean
            }

            override fun onError(netModel: ApiResponse) {
                val msg = netModel.msg
                mApplyUserHistoryTrainingCaseDetailLD.value = RecordSportDataBean(-1, null, msg)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                mApplyUserHistoryTrainingCaseDetailLD.value = RecordSportDataBean(-1, null, null)
            }
        }))
    }

    fun saveUserTrainingCaseDetail(data: Data) {
        pend(TrainingApi.saveUserTrainingCaseDetail(data, object : ApiCallback<BaseBean2<String?>>() {
            override fun onSuccess(bean: BaseBean2<String?>?) {
                mSaveUserTrainingCaseDetailDL.value = bean
            }

            override fun onError(netModel: ApiResponse) {
                val msg = netModel.msg
                // Errors put an empty string in the second argument and the message in the third;
                // onFailure uses empty strings for both, never null.
                mSaveUserTrainingCaseDetailDL.value = BaseBean2(-1, "", msg)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                mSaveUserTrainingCaseDetailDL.value = BaseBean2(-1, "", "")
            }
        }))
    }

    /**
     * exercisesIds is passed to TrainingApi unchanged, and an empty list is not checked here.
     */
    fun queryUserHistoryExerciseCaseItemList(exercisesIds: ArrayList<String>) {
        pend(TrainingApi.queryUserHistoryExerciseCaseItemList(exercisesIds, object : ApiCallback<AddCaseListBean>() {
            override fun onSuccess(bean: AddCaseListBean?) {
                mQueryUserHistoryExerciseCaseItemListDL.value = bean
            }

            override fun onError(netModel: ApiResponse) {
                val msg = netModel.msg
                // Both failure paths post an empty list in place of null, so after testing for -1
                // an observer can iterate without a null check.
                mQueryUserHistoryExerciseCaseItemListDL.value = AddCaseListBean(-1, arrayListOf(), msg)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                mQueryUserHistoryExerciseCaseItemListDL.value = AddCaseListBean(-1, arrayListOf(), "")
            }
        }))
    }
}
