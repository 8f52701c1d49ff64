/*
 * Builds the run-detail page for one year and month. The monthly run list is fetched here and the
 * total record arrives through setTotalRecord. Both are merged with the year and month into
 * RunDetailMergeBean on runDetailMergeDL. Bar charts take their own path: getSportBarCharts passes
 * a BarChartCallback that writes to the single or multi chart LiveData. updatePageData clears only
 * the run list, so a reload waits for the new list but reuses the last total record.
 */
package com.renmera.exerciseplan.feature.sportdata.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.feature.sportdata.model.api.SportDataApi
import com.renmera.exerciseplan.feature.sportdata.model.api.req.BarChartReq
import com.renmera.exerciseplan.feature.sportdata.model.bean.RunDetailListBean
import com.renmera.exerciseplan.feature.sportdata.model.bean.RunDetailMergeBean
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportBarChartsBean
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import okhttp3.Request

class RunDetailDataViewModel : BaseViewModel() {

    val runDetailMergeDL: MutableLiveData<RunDetailMergeBean> = MutableLiveData()

    var mSportBarChartsBeanDLSingle: MutableLiveData<SportBarChartsBean> = MutableLiveData()

    var mSportBarChartsBeanDLMulti: MutableLiveData<SportBarChartsBean> = MutableLiveData()

    private var mRunDetailListBean: RunDetailListBean? = null
    private var mGetTotalExerciseRecordBean: GetTotalExerciseRecordBean? = null

    /**
     * Updated only on success. A merge after an error carries the previous period, or empty
     * strings before any success.
     */
    var listYear: String = ""
    var listMonth: String = ""

    fun updatePageData(year: String, month: String) {
        mRunDetailListBean = null
        queryUserRunDetailList(year, month)
    }

    fun getSportBarCharts(req: BarChartReq, type: Int) {
        // Type 1 fills mSportBarChartsBeanDLSingle and type 2 fills mSportBarChartsBeanDLMulti.
        // Any other type publishes nothing.
        pend(SportDataApi.getSportBarCharts(req, BarChartCallback(type, this)))
    }

    private fun queryUserRunDetailList(year: String, month: String) {
        // The request expects a two-digit month.
        val realMonth = if (month.length != 2) "0$month" else month
        // The month is passed before the year.
        val call = SportDataApi.queryUserRunDetailList(realMonth, year, object : ApiCallback<RunDetailListBean>() {
            override fun onSuccess(response: RunDetailListBean?) {
                mRunDetailListBean = response ?: RunDetailListBean(null, null, null, null)
                listYear = year
                // The month is stored as given, without padding, so "5" stays "5" in the merged
                // bean.
                listMonth = month
                notifyMergeBean()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                // Error and failure store an empty list bean, so the merge still publishes.
                mRunDetailListBean = RunDetailListBean(null, null, null, null)
                notifyMergeBean()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                mRunDetailListBean = RunDetailListBean(null, null, null, null)
                notifyMergeBean()
            }
        })
        pend(call)
    }

    // Publishes the merged bean only once both the run list and the total record are present.
    private fun notifyMergeBean() {
        if (mRunDetailListBean != null && mGetTotalExerciseRecordBean != null) {
            val mergeBean = RunDetailMergeBean()
            mergeBean.runDetailYear = listYear
            mergeBean.runDetailMonth = listMonth
            mergeBean.getTotalExerciseRecordBean = mGetTotalExerciseRecordBean
            mergeBean.runDetailListBean = mRunDetailListBean
            // setValue requires the main thread.
            runDetailMergeDL.value = mergeBean
        }
    }

    fun setTotalRecord(record: GetTotalExerciseRecordBean) {
        mGetTotalExerciseRecordBean = record
        notifyMergeBean()
    }
}
