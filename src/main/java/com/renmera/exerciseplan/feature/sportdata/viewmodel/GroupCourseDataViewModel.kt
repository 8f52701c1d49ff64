/*
 * Gathers four parts and publishes them as one GroupCourseDataBean on groupDataMergeDL: the coach
 * list, the type list, the sport photos and a total record passed in from outside. getGroupData
 * clears the three fetched parts and starts their requests. Each callback stores its result, or an
 * empty bean with code 0, and then calls notifyMergeBean, as setTotalRecord does too. Nothing is
 * published until all four fields are non-null, so setTotalRecord must have been called at least
 * once. Requests are handed to pend from BaseViewModel.
 */
package com.renmera.exerciseplan.feature.sportdata.viewmodel

import androidx.lifecycle.MutableLiveData
import com.common.business.manager.UserInfoManager
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.bean.SportPhotosBean
import com.renmera.exerciseplan.feature.sportdata.model.api.SportDataApi
import com.renmera.exerciseplan.feature.sportdata.model.bean.CoachListBean
import com.renmera.exerciseplan.feature.sportdata.model.bean.GroupCourseDataBean
import com.renmera.exerciseplan.feature.sportdata.model.bean.TypeListBean
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import okhttp3.Request

class GroupCourseDataViewModel : BaseViewModel() {

/**
 * Receives a new merged bean each time notifyMergeBean finds all four parts present.
 */
val groupDataMergeDL: MutableLiveData<GroupCourseDataBean> = MutableLiveData()

private var mCoachListBean: CoachListBean? = null
private var mTypeListBean: TypeListBean? = null
private var mSportPhotosBean: SportPhotosBean? = null

/**
 * Never cleared by getGroupData, so a total record set earlier is reused when the page reloads.
 */
private var mTotalRecord: GetTotalExerciseRecordBean? = null


fun getGroupData() {
    // Clearing first makes the merge wait for this round's results instead of publishing stale
    // ones.
    mCoachListBean = null
    mTypeListBean = null
    mSportPhotosBean = null
    queryUserCompletionCoachList()
    queryUserCompletionTypeList()
    getSportPhotos()
}

private fun queryUserCompletionCoachList() {
    val req = SportDataApi.queryUserCompletionCoachList(object : ApiCallback<CoachListBean>() {
        override fun onSuccess(response: CoachListBean?) {
            // A null success response becomes an empty bean, so the merge condition can still be
            // met.
            mCoachListBean = response ?: CoachListBean(0, null, null)
            notifyMergeBean()
        }

        override fun onError(netModel: ApiResponse?) {
            // Error and failure store the same empty bean, so one failed request does not block
            // the merged output.
            mCoachListBean = CoachListBean(0, null, null)
            notifyMergeBean()
        }

        override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
            mCoachListBean = CoachListBean(0, null, null)
            notifyMergeBean()
        }
    })
    pend(req)
}

private fun queryUserCompletionTypeList() {
    val req = SportDataApi.queryUserCompletionTypeList(object : ApiCallback<TypeListBean>() {
        override fun onSuccess(response: TypeListBean?) {
            mTypeListBean = response ?: TypeListBean(0, null, null)
            notifyMergeBean()
        }

        override fun onError(netModel: ApiResponse?) {
            mTypeListBean = TypeListBean(0, null, null)
            notifyMergeBean()
        }

        override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
            mTypeListBean = TypeListBean(0, null, null)
            notifyMergeBean()
        }
    })
    pend(req)
}

private fun getSportPhotos() {
    // When logged out, no request is made. An empty bean is stored at once so the merge can still
    // complete.
    if (!UserInfoManager.isLogin()) {
        mSportPhotosBean = SportPhotosBean(0, null, null)
        notifyMergeBean()
    } else {
        val req = SportDataApi.getSportPhotos(object : ApiCallback<SportPhotosBean>() {
            override fun onSuccess(response: SportPhotosBean?) {
                mSportPhotosBean = response ?: SportPhotosBean(0, null, null)
                notifyMergeBean()
            }

            override fun onError(netModel: ApiResponse?) {
                mSportPhotosBean = SportPhotosBean(0, null, null)
                notifyMergeBean()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                mSportPhotosBean = SportPhotosBean(0, null, null)
                notifyMergeBean()
            }
        })
        pend(req)
    }
}

/**
 * This may be called before or after the three requests finish. Either order publishes once the
 * last missing part arrives.
 */
fun setTotalRecord(record: GetTotalExerciseRecordBean) {
    mTotalRecord = record
    notifyMergeBean()
}

// Publishes the merged bean only once every part has arrived.
private fun notifyMergeBean() {
    // Example: coach and type lists have arrived, photos are pending and a total record is set.
    // Nothing is published. When photos arrive, this call publishes. Any later call, such as a
    // second setTotalRecord, publishes again with the current fields.
    if (mCoachListBean != null && mTypeListBean != null && mSportPhotosBean != null && mTotalRecord != null) {
        val bean = GroupCourseDataBean()
        bean.coachListBean = mCoachListBean
        bean.typeListBean = mTypeListBean
        bean.sportPhotosBean = mSportPhotosBean
        bean.totalRecord = mTotalRecord
        // setValue requires the main thread.
        groupDataMergeDL.value = bean
    }
}

}
