/*
 * Loads a private-coach page. The coach album and the exercise body-type list come from the
 * network, and a total record is passed in from outside. The three are merged into
 * PrivateCoachWrapperBean on ptCoachDetailWrapper. When the exercise list succeeds, it also starts
 * a rank query for the first exercise in group "1", and that result goes to exerciseRank
 * separately. queryUserExerciseHistoryDetail fills exerciseRankDetail on demand. Fields are never
 * cleared, so after the first load every arriving callback posts the wrapper again with whatever
 * the other fields hold.
 */
package com.renmera.exerciseplan.feature.sportdata.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.bean.PrivateCoachAlbum
import com.renmera.exerciseplan.feature.sportdata.model.api.SportDataApi
import com.renmera.exerciseplan.feature.sportdata.model.bean.ExerciseListBean
import com.renmera.exerciseplan.feature.sportdata.model.bean.PrivateCoachWrapperBean
import com.renmera.exerciseplan.training.model.api.TrainingApi
import com.renmera.exerciseplan.training.model.bean.ExerciseRankBean
import com.renmera.exerciseplan.training.model.bean.ExerciseRankDetailBean
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import okhttp3.Request

class PrivateCoachSportVM : BaseViewModel() {

    private var coachAlbum: PrivateCoachAlbum? = null
    private var totalRecord: GetTotalExerciseRecordBean? = null
    private var trainList: ExerciseListBean? = null

    val exerciseRank = MutableLiveData<ExerciseRankBean>()
    val exerciseRankDetail = MutableLiveData<ExerciseRankDetailBean>()
    val ptCoachDetailWrapper = MutableLiveData<PrivateCoachWrapperBean>()

    /**
     * Neither field is reset here, so the wrapper can be posted as soon as either request returns,
     * combined with the other field's earlier value.
     */
    fun updatePageData() {

        queryUserPtCoachAlbum()
        queryExercisesBodyTypeList()
    }

    fun queryUserPtCoachAlbum() {
        val call = SportDataApi.queryUserPtCoachAlbum(object : ApiCallback<PrivateCoachAlbum>() {
            override fun onSuccess(response: PrivateCoachAlbum?) {
                // A null response becomes an empty album with code 0, which keeps the merge
                // condition reachable.
                coachAlbum = response ?: PrivateCoachAlbum(0, null, null)
                netWorkComplete()
            }

            override fun onError(netModel: ApiResponse?) {
                // The base class handling runs first, then the empty fallback is stored.
                super.onError(netModel)
                coachAlbum = PrivateCoachAlbum(0, null, null)
                netWorkComplete()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                coachAlbum = PrivateCoachAlbum(0, null, null)
                netWorkComplete()
            }
        })
        pend(call)
    }

    fun queryExercisesBodyTypeList() {
        val call = SportDataApi.queryExercisesBodyTypeList(object : ApiCallback<ExerciseListBean>() {
            override fun onSuccess(response: ExerciseListBean?) {
                // trainList is stored before the rank query starts. The merge does not wait for
                // the rank.
                trainList = response ?: ExerciseListBean(0, null, null)
                // Load the rank of the first exercise in group "1", if any.
                response?.data?.get("1")?.let {
                    // An empty group "1" skips the rank query. So does a null first element or a
                    // null latitudeId.
                    if (it.isNotEmpty()) {
                        val exercise = it[0]
                        val id = exercise?.latitudeId
                        if (id != null) {
                            queryPtUserExerciseRank(id)
                        }
                    }
                }
                // Runs on every success, whether or not a rank query was started.
                netWorkComplete()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                trainList = ExerciseListBean(0, null, null)
                netWorkComplete()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                trainList = ExerciseListBean(0, null, null)
                netWorkComplete()
            }
        })
        pend(call)
    }

    fun queryPtUserExerciseRank(latitudeId: Int) {
        val call = TrainingApi.queryPtUserExerciseRank(latitudeId, object : ApiCallback<ExerciseRankBean>() {
            override fun onSuccess(response: ExerciseRankBean?) {
                // postValue lets this run off the main thread. A null response becomes an empty
                // rank bean.
                exerciseRank.postValue(response ?: ExerciseRankBean(0, null, null))
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                exerciseRank.postValue(ExerciseRankBean(0, null, null))
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                exerciseRank.postValue(ExerciseRankBean(0, null, null))
            }
        })
        pend(call)
    }

    /**
     * Only success is handled here. Errors and failures post nothing to exerciseRankDetail.
     */
    fun queryUserExerciseHistoryDetail(exerciseId: String) {
        val call = TrainingApi.queryUserExerciseHistoryDetail(exerciseId, object : ApiCallback<ExerciseRankDetailBean>() {
            override fun onSuccess(response: ExerciseRankDetailBean?) {
                // A null response is posted as null.
                exerciseRankDetail.postValue(response)
            }
        })
        pend(call)
    }

    fun setTotalRecord(record: GetTotalExerciseRecordBean) {
        // Can be set before or after the requests; the wrapper is posted once the other two fields
        // are present.
        totalRecord = record
        netWorkComplete()
    }

    // Publishes the wrapper only once album, train list and total record are all present.
    private fun netWorkComplete() {
        if (coachAlbum != null && trainList != null && totalRecord != null) {
            // The third argument is always null. The non-null assertions hold because each field
            // was just checked, and each one is only ever assigned a non-null value.
            val wrapper = PrivateCoachWrapperBean(coachAlbum!!, trainList!!, null, totalRecord!!)
            // With postValue, if several posts happen before the main thread runs, only the last
            // one is delivered.
            ptCoachDetailWrapper.postValue(wrapper)
        }
    }
}
