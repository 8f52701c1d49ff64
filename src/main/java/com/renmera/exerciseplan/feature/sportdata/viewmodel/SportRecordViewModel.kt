/*
 * Loads sport-record data from the server and exposes it to the UI through LiveData fields and
 * caller-supplied listeners. Four requests feed one shared SportRecordBean: getSportPhotos,
 * getTotalSportRecord, getSportFitCharts, and getSportBarCharts with TYPE_INIT. Each of these
 * writes its own slice and then calls notifyMergeBean, which publishes the bean only once all four
 * slices are non-null. Failures store placeholder beans so the merge can still complete. init must
 * run before those requests, because every write goes through a null-safe call on mTotalSportMerge
 * and is silently dropped while it is null; every request task is handed to pend.
 */
package com.renmera.exerciseplan.feature.sportdata.viewmodel

import androidx.lifecycle.MutableLiveData
import com.common.business.manager.UserInfoManager
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.exerciseplan.bean.CalendarResponse
import com.renmera.exerciseplan.bean.GetTodayExerciseInfoBean
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.bean.SportPhotosBean
import com.renmera.exerciseplan.bean.TodayExercisePlanBean
import com.renmera.exerciseplan.bean.UserFirstSweepBean
import com.renmera.exerciseplan.feature.sportdata.activity.SportEllipticalMachineRecordActivity.ResultCallback
import com.renmera.exerciseplan.feature.sportdata.activity.SportEllipticalMachineRecordListActivity.EllipticalRecordCallback
import com.renmera.exerciseplan.feature.sportdata.adapter.TodaySportCourseAdapter.OnLoadedListener
import com.renmera.exerciseplan.feature.sportdata.dialog.SportDayDialog
import com.renmera.exerciseplan.feature.sportdata.model.api.SportDataApi
import com.renmera.exerciseplan.feature.sportdata.model.api.req.BarChartReq
import com.renmera.exerciseplan.feature.sportdata.model.bean.EllipticalRecordListBean
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportBarChartsBean
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportFitChartsBean
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportRecordBean
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportRecordBean.SportMergeBean
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportsTodayEllipticalBean
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.LogUtils
import okhttp3.Request
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SportRecordViewModel : BaseViewModel() {
    /**
     * Type codes for getSportBarCharts that tell SportBarChartsCallback where to put the result: 0
     * feeds the merge, 1 goes to the single-page LiveData and 2 to the multi-page one. Any other
     * value matches no branch, so the result is dropped.
     */
    companion object {
        const val TYPE_INIT = 0
        const val TYPE_SINGLE_PAGE = 1
        const val TYPE_MULTI_PAGE = 2
    }

    // 合并的数据
    var mTotalSportMerge: SportRecordBean? = null
    /**
     * Emits the same mTotalSportMerge instance each time the merge completes, so observers receive
     * one shared object rather than a copy.
     */
    var mTotalSportMergeDL: MutableLiveData<SportRecordBean> = MutableLiveData()

    /**
     * Single-page and multi-page bar charts use separate LiveData, so one request never overwrites
     * the value the other screen observes.
     */
    var mSportBarChartsBeanDLSingle: MutableLiveData<SportBarChartsBean> = MutableLiveData()
    var mSportBarChartsBeanDLMulti: MutableLiveData<SportBarChartsBean> = MutableLiveData()

    /**
     * Always receives a value once the request ends; on error or failure it gets
     * GetTodayExerciseInfoBean(null).
     */
    var mTodayExerciseInfo: MutableLiveData<GetTodayExerciseInfoBean> = MutableLiveData()

    /**
     * Filled by initQuerySportsPlan; on error it gets a CalendarResponse whose second argument is
     * -1.
     */
    var mTodayDateInfo: MutableLiveData<CalendarResponse> = MutableLiveData()


    /**
     * Call before the four merge requests. An existing bean is reset in place rather than
     * replaced, so anything reset changes is also visible through the value mTotalSportMergeDL
     * last emitted.
     */
    fun init() {
        if (mTotalSportMerge == null) {
            LogUtils.e("sampleuser-total-sport", "init 创建mTotalSportMerge")
            mTotalSportMerge = SportRecordBean()
        } else {
            LogUtils.e("sampleuser-total-sport", "init 重置mTotalSportMerge")
            mTotalSportMerge?.reset()
        }
    }

    /**
     * Publishes only when all four slices are present, in whatever order they arrive. For example,
     * after photos, total record and fit charts arrive, nothing is emitted until the bar chart
     * slice lands. Once all are set, any later slice update emits again. This is also called from
     * the nested SportBarChartsCallback.
     */
    private fun notifyMergeBean() {
        if (mTotalSportMerge?.mTotalSportRecordBean != null && mTotalSportMerge?.mSportPhotosBean != null && mTotalSportMerge?.mSportFitChartsBean != null && mTotalSportMerge?.mSportBarChartsBean != null) {
            // 合并完毕，开始赋值
            LogUtils.e("sampleuser-total-sport", "notifyMergeBean合并完毕")
            // The merge bean is rebuilt from the photos and fit charts only; the total record and
            // bar charts stay on the outer bean.
            val tempSportMergeBean = SportMergeBean()
            tempSportMergeBean.mSportPhotosBean = mTotalSportMerge?.mSportPhotosBean
            tempSportMergeBean.mSportFitChartsBean = mTotalSportMerge?.mSportFitChartsBean
            mTotalSportMerge?.mSportMergeBean = tempSportMergeBean

            // LiveData.value may only be set on the main thread, so these handlers must be
            // delivered there.
            mTotalSportMergeDL.value = mTotalSportMerge
        }
    }

    /**
     * 获取运动数据的照片
     */
    fun getSportPhotos() {
        // A logged-out user skips the request and gets a placeholder with -1 at once, so the merge
        // is not left waiting for the photos slice.
        if (!UserInfoManager.isLogin()) {
            mTotalSportMerge?.mSportPhotosBean = SportPhotosBean(-1, null,null)
            notifyMergeBean()
            return
        }

        // All three outcomes store a value, so this slice never stays null after the request ends
        // and cannot block the merge.
        val task = SportDataApi.getSportPhotos(object : ApiCallback<SportPhotosBean>() {
            override fun onSuccess(response: SportPhotosBean?) {
                mTotalSportMerge?.mSportPhotosBean = response
                notifyMergeBean()
            }

            override fun onError(netModel: ApiResponse?) {
                mTotalSportMerge?.mSportPhotosBean = SportPhotosBean(-1, null, null)
                notifyMergeBean()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                mTotalSportMerge?.mSportPhotosBean = SportPhotosBean(-1, null, null)
                notifyMergeBean()
            }

        })
        pend(task)
    }

    /**
     * 获取总共的运动记录
     */
    fun getTotalSportRecord() {
        var task = SportTabApi.getTotalExerciseRecord(object : ApiCallback<GetTotalExerciseRecordBean>() {
            override fun onSuccess(response: GetTotalExerciseRecordBean?) {
                mTotalSportMerge?.mTotalSportRecordBean = response
                notifyMergeBean()
            }

            override fun onError(netModel: ApiResponse?) {
                // An empty bean still counts as non-null for the merge check, so a failed total
                // record does not stall the other three slices.
                mTotalSportMerge?.mTotalSportRecordBean = GetTotalExerciseRecordBean() // 没有有效数据
                notifyMergeBean()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                mTotalSportMerge?.mTotalSportRecordBean = GetTotalExerciseRecordBean() // 没有有效数据
                notifyMergeBean()
            }
        })
        pend(task)
    }

    /**
     * 获取运动图表数据
     */
    fun getSportFitCharts() {
        val task = SportDataApi.getSportFitCharts(object : ApiCallback<SportFitChartsBean>() {
            override fun onSuccess(response: SportFitChartsBean?) {
                mTotalSportMerge?.mSportFitChartsBean = response
                notifyMergeBean()
            }

            // A failure produces a placeholder with -1 instead of leaving the slice null, matching
            // the photos and bar chart handling.
            override fun onError(netModel: ApiResponse) {
                mTotalSportMerge?.mSportFitChartsBean = SportFitChartsBean(-1 ,null, null)
                notifyMergeBean()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                mTotalSportMerge?.mSportFitChartsBean = SportFitChartsBean(-1 ,null, null)
                notifyMergeBean()
            }
        })
        pend(task)
    }

    /**
     * 获取柱状图展示
     */
    fun getSportBarCharts(req: BarChartReq, type: Int) {
        // The type chosen here is fixed in the callback and decides the result's destination; see
        // the companion constants.
        val task = SportDataApi.getSportBarCharts(req, SportBarChartsCallback(type, this))
        pend(task)
    }

    /**
     * 获取今日运动信息
     */
    fun getTodayExerciseInfo() {
        var task = SportTabApi.getTodayExerciseInfo(object : ApiCallback<GetTodayExerciseInfoBean>() {
            // A successful response may still post null if the callback receives null.
            override fun onSuccess(bean: GetTodayExerciseInfoBean?) {
                mTodayExerciseInfo.value = bean
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                // The base handler runs first, then observers get an empty bean, so a loading
                // state can always be closed.
                mTodayExerciseInfo.value = GetTodayExerciseInfoBean(null)
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                mTodayExerciseInfo.value = GetTodayExerciseInfoBean(null)
            }
        })
        pend(task)
    }

    /**
     * 初始化查询运动计划
     */
    fun initQuerySportsPlan(dateYmd: String?) {
        // dateYmd is passed through unchanged; the result goes only to mTodayDateInfo.
        var task = SportTabApi.initQuerySportsPlan(dateYmd, object : ApiCallback<CalendarResponse>() {
            override fun onSuccess(response: CalendarResponse?) {
                mTodayDateInfo.value = response
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                mTodayDateInfo.value = CalendarResponse(0,-1,null, null, null)
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                mTodayDateInfo.value = CalendarResponse(0,-1,null, null, null)
            }

        })
        pend(task)
    }

    /**
     * 获取某天所有的运动计划
     */
    fun getAllSportsPlanByDay(queryDate: String, callBack: OnLoadedListener) {
        // The result goes to the caller's listener instead of LiveData; PlanListLoadCallback
        // passes null on any error.
        var task = SportTabApi.getAllSportsPlanByDay(queryDate, PlanListLoadCallback(callBack))
        pend(task)
    }

    /**
     * 获取首次扫码时间
     */
    fun getFirstSweep(dateTime: String, sportDayDialog: SportDayDialog) {
        // The dialog is changed only when the server returns a positive first-scan timestamp.
        var task = SportTabApi.getFirstSweep(dateTime, FirstSweepCallback(sportDayDialog))
        pend(task)
    }

    /**
     * 记录椭圆机运动数据
     */
    fun recordEllipticalTrainer(costTime: String, costKcal: String, callBack: ResultCallback) {
        var task = SportTabApi.recordEllipticalTrainer(costTime, costKcal, RecordEllipticalCallback(callBack))
        pend(task)
    }

    /**
     * 查询椭圆机记录
     */
    fun queryEllipticalTrainer(dateTime: String, callBack: EllipticalRecordCallback) {
        var task = SportTabApi.queryEllipticalTrainer(dateTime, QueryEllipticalCallback(callBack))
        pend(task)
    }

    /**
     * 根据id删除椭圆机记录
     */
    fun deleteEllipticalTrainer(recordId: String, callBack: EllipticalRecordCallback) {
        var task = SportTabApi.deleteEllipticalTrainer(recordId, DeleteEllipticalCallback(callBack))
        pend(task)
    }

    /**
     * 修改椭圆机数据
     */
    fun updateEllipticalTrainer(recordId: String, startTime: String, costTime: String, costKcal: String, callBack: ResultCallback) {
        var task = SportTabApi.updateEllipticalTrainer(recordId, startTime, costTime, costKcal, UpdateEllipticalCallback(callBack))
        pend(task)
    }

    /**
     * Unwraps data from the response before handing it on, so the listener sees null both for a
     * missing body and for a failed request.
     */
    class PlanListLoadCallback(private val callBack: OnLoadedListener): ApiCallback<TodayExercisePlanBean>() {
        override fun onSuccess(response: TodayExercisePlanBean?) {
            callBack.onLoaded(response?.data)
        }

        override fun onError(netModel: ApiResponse?) {
            super.onError(netModel)
            callBack.onLoaded(null)
        }

        override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
            super.onFailure(apiRequest, callback, request)
            callBack.onLoaded(null)
        }
    }

    class FirstSweepCallback(private val sportDayDialog: SportDayDialog): ApiCallback<UserFirstSweepBean>() {
        override fun onSuccess(response: UserFirstSweepBean?) {
            // occurTime is used as epoch milliseconds through Date(long). A missing, zero or
            // negative value returns early and leaves the dialog untouched.
            val firstSweepTime = response?.data?.occurTime
            if (firstSweepTime == null || firstSweepTime <= 0) {
                return
            }

            // The pattern's separator is a full-width colon, so 8:30 in the device's default time
            // zone is shown as "08：30".
            val format = SimpleDateFormat("HH：mm", Locale.CHINA)
            val timeString = format.format(Date(firstSweepTime))

            sportDayDialog.setFirstEntryTime(timeString)
        }

        /**
         * Errors only run the base handling; the dialog keeps whatever entry time it had.
         */
        override fun onError(netModel: ApiResponse?) {
            super.onError(netModel)
        }

        override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
            super.onFailure(apiRequest, callback, request)
        }

    }

    // 椭圆机记录的回调
    class RecordEllipticalCallback(private val callBack: ResultCallback): ApiCallback<SportsTodayEllipticalBean>() {
        override fun onSuccess(response: SportsTodayEllipticalBean?) {
            callBack.load(response)
        }

        /**
         * The server message and code are forwarded, with the code turned into a string. A null
         * netModel gives the text "null" as the code, because toString is called on the null
         * result.
         */
        override fun onError(netModel: ApiResponse?) {
            super.onError(netModel)
            val bean = SportsTodayEllipticalBean(null)
            bean.msg = netModel?.msg
            bean.code = netModel?.code.toString()
            callBack.load(bean)
        }

        /**
         * A transport failure uses the fixed network-error message and the code "-1", which lets
         * the caller tell it apart from server errors.
         */
        override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
            super.onFailure(apiRequest, callback, request)
            val bean = SportsTodayEllipticalBean(null)
            bean.msg = "网络错误"
            bean.code = "-1"
            callBack.load(bean)
        }
    }

    // 椭圆机查询的回调
    class QueryEllipticalCallback(private val callBack: EllipticalRecordCallback): ApiCallback<EllipticalRecordListBean>() {
        /**
         * Same contract as the record callback, but the list bean's code is numeric, so -1 is an
         * Int here.
         */
        override fun onSuccess(response: EllipticalRecordListBean?) {
            callBack.load(response)
        }

        /**
         * A fresh list bean carries only msg and code, so the caller must check code before
         * reading any list content.
         */
        override fun onError(netModel: ApiResponse?) {
            super.onError(netModel)
            val bean = EllipticalRecordListBean()
            bean.msg = netModel?.msg
            bean.code = netModel?.code
            callBack.load(bean)
        }

        override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
            super.onFailure(apiRequest, callback, request)
            val bean = EllipticalRecordListBean()
            bean.msg = "网络错误"
            bean.code = -1
            callBack.load(bean)
        }
    }

    // 椭圆机删除的回调
    class DeleteEllipticalCallback(private val callBack: EllipticalRecordCallback): ApiCallback<EllipticalRecordListBean>() {
        /**
         * Deleting reuses the list bean and the same listener type as querying, so the caller
         * handles both results through one load method.
         */
        override fun onSuccess(response: EllipticalRecordListBean?) {
            callBack.load(response)
        }

        /**
         * Server errors forward msg and code unchanged, the same as the query callback.
         */
        override fun onError(netModel: ApiResponse?) {
            super.onError(netModel)
            val bean = EllipticalRecordListBean()
            bean.msg = netModel?.msg
            bean.code = netModel?.code
            callBack.load(bean)
        }

        override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
            super.onFailure(apiRequest, callback, request)
            val bean = EllipticalRecordListBean()
            bean.msg = "网络错误"
            bean.code = -1
            callBack.load(bean)
        }
    }

    // 椭圆机修改的回调
    class UpdateEllipticalCallback(private val callBack: ResultCallback): ApiCallback<SportsTodayEllipticalBean>() {
        /**
         * On success the code is overwritten with "0" whatever the server sent, so the caller
         * tells success ("0") from every error ("-1"). A null response is passed on as null.
         */
        override fun onSuccess(response: SportsTodayEllipticalBean?) {
            response?.code = "0"
            callBack.load(response)
        }

        /**
         * Unlike the record callback, the server's code is discarded here and replaced by "-1";
         * only the message is kept.
         */
        override fun onError(netModel: ApiResponse?) {
            super.onError(netModel)
            val bean = SportsTodayEllipticalBean(null)
            bean.msg = netModel?.msg
            bean.code = "-1"
            callBack.load(bean)
        }

        /**
         * A transport failure also gives "-1", so a caller can only tell it from a server error by
         * the message.
         */
        override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
            super.onFailure(apiRequest, callback, request)
            val bean = SportsTodayEllipticalBean(null)
            bean.msg = "网络错误"
            bean.code = "-1"
            callBack.load(bean)
        }
    }

    /**
     * Holds the ViewModel so it can write LiveData and call the private notifyMergeBean; the type
     * is fixed when the callback is built.
     */
    class SportBarChartsCallback(private val type: Int, private val viewModel: SportRecordViewModel) : ApiCallback<SportBarChartsBean>() {
        override fun onSuccess(response: SportBarChartsBean?) {
            when (type) {
                TYPE_INIT -> {
                    // In TYPE_INIT mode the result fills the fourth merge slice and may complete
                    // the merge.
                    viewModel.mTotalSportMerge?.mSportBarChartsBean = response
                    viewModel.notifyMergeBean()
                }

                TYPE_SINGLE_PAGE -> {
                    viewModel.mSportBarChartsBeanDLSingle.value = response
                }

                TYPE_MULTI_PAGE -> {
                    viewModel.mSportBarChartsBeanDLMulti.value = response
                }
            }
        }

        /**
         * Errors follow the same routing as success, using a placeholder with -1, so TYPE_INIT
         * still lets the merge finish.
         */
        override fun onError(netModel: ApiResponse) {
            when (type) {
                TYPE_INIT -> {
                    viewModel.mTotalSportMerge?.mSportBarChartsBean = SportBarChartsBean(-1, null, null)
                    viewModel.notifyMergeBean()
                }

                TYPE_SINGLE_PAGE -> {
                    viewModel.mSportBarChartsBeanDLSingle.value = SportBarChartsBean(-1, null, null)
                }

                TYPE_MULTI_PAGE -> {
                    viewModel.mSportBarChartsBeanDLMulti.value = SportBarChartsBean(-1, null, null)
                }
            }
        }

        /**
         * Transport failures are handled exactly like onError: each branch gets the same
         * placeholder in the same destination.
         */
        override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
            when (type) {
                TYPE_INIT -> {
                    viewModel.mTotalSportMerge?.mSportBarChartsBean = SportBarChartsBean(-1, null, null)
                    viewModel.notifyMergeBean()
                }

                TYPE_SINGLE_PAGE -> {
                    viewModel.mSportBarChartsBeanDLSingle.value = SportBarChartsBean(-1, null, null)
                }

                TYPE_MULTI_PAGE -> {
                    viewModel.mSportBarChartsBeanDLMulti.value = SportBarChartsBean(-1, null, null)
                }
            }
        }
    }
}
