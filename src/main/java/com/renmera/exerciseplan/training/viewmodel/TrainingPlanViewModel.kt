/*
 * Loads the training latitude list, the library for one chosen latitude and pages of training
 * history, each into its own LiveData. Each of the three methods hands its TrainingApi request to
 * pend and sets its LiveData from the callbacks. Unlike TrainingPlanMainViewModel, onError here
 * drops the server message and posts the same all-null bean as onFailure. Observers can therefore
 * tell only that the result is -1, not why.
 */
package com.renmera.exerciseplan.training.viewmodel

import androidx.lifecycle.MutableLiveData

import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.exerciseplan.training.model.api.TrainingApi
import com.renmera.exerciseplan.training.model.bean.TrainingHistoryBean
import com.renmera.exerciseplan.training.model.bean.TrainingLatitudeBean
import com.renmera.exerciseplan.training.model.bean.TrainingLibraryBean
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse

import okhttp3.Request

class TrainingPlanViewModel : BaseViewModel() {
    /**
     * Each LiveData keeps only the last response, and a new call replaces it when its callback
     * fires.
     */
    var mTrainingLatitudeBeanDL = MutableLiveData<TrainingLatitudeBean>()
    var mTrainingLibraryBeanDL = MutableLiveData<TrainingLibraryBean>()
    var mTrainingHistoryBeanDL = MutableLiveData<TrainingHistoryBean>()

    // 获取 训练的纬度 列表
    fun getTrainingLatitude(latitudeType: Int) {
        pend(TrainingApi.getTrainingLatitude(latitudeType, object : ApiCallback<TrainingLatitudeBean>() {
            override fun onSuccess(bean: TrainingLatitudeBean?) {
                mTrainingLatitudeBeanDL.value = bean
            }

            override fun onError(netModel: ApiResponse) {
                mTrainingLatitudeBeanDL.value = TrainingLatitudeBean(-1, null, null)

            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                mTrainingLatitudeBeanDL.value = TrainingLatitudeBean(-1, null, null)
            }
        }))
    }

    // 根据选择的 latitude 类型
    fun getTrainingLibraryByLatitude(latitudeId: Int?) {
        // latitudeId may be null and is forwarded unchanged; this class gives null no meaning of
        // its own.
        pend(TrainingApi.getTrainingLibraryByLatitude(latitudeId, object : ApiCallback<TrainingLibraryBean>() {
            override fun onSuccess(bean: TrainingLibraryBean?) {
                mTrainingLibraryBeanDL.value = bean
            }

            override fun onError(netModel: ApiResponse) {
                mTrainingLibraryBeanDL.value = TrainingLibraryBean(-1, null, null)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                mTrainingLibraryBeanDL.value = TrainingLibraryBean(-1, null, null)
            }
        }))
    }

    /**
     * Each page replaces the previous value, so an observer that shows a growing list must append
     * pages itself. pageIndex is not checked or stored here.
     */
    fun getTrainingHistory(pageIndex: Int) {
        pend(TrainingApi.getTrainingHistory(pageIndex, object : ApiCallback<TrainingHistoryBean>() {
            override fun onSuccess(bean: TrainingHistoryBean?) {
                mTrainingHistoryBeanDL.value = bean
            }

            override fun onError(netModel: ApiResponse) {
                mTrainingHistoryBeanDL.value = TrainingHistoryBean(-1, null, null, null)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                mTrainingHistoryBeanDL.value = TrainingHistoryBean(-1, null, null, null)
            }
        }))
    }
}
