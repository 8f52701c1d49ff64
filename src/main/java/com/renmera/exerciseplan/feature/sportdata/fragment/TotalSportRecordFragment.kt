/*
 * Shows the cumulative sport record screen as one list of a header, a fitness chart and bar chart
 * pages, fed by a SportRecordViewModel shared with the host activity. onViewCreated runs initView,
 * initViewModel and initData in that order: the list and refresh layout are set up first, the
 * observers are registered next, and only then are the loads started. Each merged result clears
 * the adapter and refills it. Bar chart data lives in the statically reached BarChartDataStore.
 * The chart view asks for more bar data through the BarChartFetcher methods, whose results update
 * that store, and the store is destroyed with the fragment.
 */
package com.renmera.exerciseplan.feature.sportdata.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.BaseFragment
import com.renmera.commonui.view.BetterRecycleView
import com.renmera.commonui.view3.VpSwipeRefreshLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.feature.sportdata.adapter.TotalSportRecordAdapter
import com.renmera.exerciseplan.feature.sportdata.barchart.BarChartDataStore
import com.renmera.exerciseplan.feature.sportdata.barchart.SportBarChartView
import com.renmera.exerciseplan.feature.sportdata.model.api.req.BarChartReq
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportBarChartsBean
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportRecordBean
import com.renmera.exerciseplan.feature.sportdata.viewmodel.SportRecordViewModel
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.DateUtils2 as DateUtils
import com.renmera.sdk.common.utils.LogUtils
import org.json.JSONObject

/**
 * Total sport record fragment.
 */
class TotalSportRecordFragment : BaseFragment(), SportBarChartView.BarChartFetcher {
    /**
     * Replaced by each merged result and null until the first one arrives.
     */
    var mTotalSportData: GetTotalExerciseRecordBean? = null // 总运动记录
    /**
     * Public flag kept current by the scroll listener in initView.
     */
    var isSwEnable = true
    private var mRefreshLayout: VpSwipeRefreshLayout? = null
    private var mAdapter: TotalSportRecordAdapter? = null
    private var mViewModel: SportRecordViewModel? = null // 全局viewModel


    /**
     * The hierarchy is inflated only once; if mRootView is already set, that same view is returned
     * again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (null == mRootView) {
            mRootView = LayoutInflater.from(activity).inflate(R.layout.exercise_fragment_total_sport_record, container, false);
        }
        return mRootView
    }

    /**
     * initData calls go through mViewModel, which initViewModel sets; in the other order every
     * load would be skipped by the null-safe calls.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViewModel()
        initData()
    }


    private fun initView() {
        requireView().findViewById<BetterRecycleView>(R.id.dataRecycleView).let {
            it.layoutManager = LinearLayoutManager(activity)
            mAdapter = TotalSportRecordAdapter(this);
            it.adapter = mAdapter
            it.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                var firstChild: View? = null
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    var position = 0
                    if (recyclerView.childCount > 0) {
                        firstChild = recyclerView.getChildAt(0)
                    }
                    if (firstChild != null) {
                        position = recyclerView.getChildLayoutPosition(firstChild!!)
                    }
                    // Swipe-to-refresh is allowed only when the first laid-out item is position 0
                    // and its top has not scrolled above the list. If the list has no children,
                    // firstChild keeps the last child seen, and a list that never had one counts as
                    // at its top.
                    isSwEnable = (position == 0 && (firstChild?.top ?: 0) >= 0)
                }
            })
        };
        // mRootView is the view returned by onCreateView, so this finds the layout in the same
        // hierarchy as requireView above.
        mRefreshLayout = mRootView.findViewById<VpSwipeRefreshLayout>(R.id.total_refreshLay)
        // A pull reloads only the total record and photos, not the fit or bar charts; the spinner
        // is stopped by the merged-data observer.
        mRefreshLayout?.setOnRefreshListener {
            mViewModel?.getTotalSportRecord()
            mViewModel?.getSportPhotos()
        }

    }

    private fun initViewModel() {
        // With no activity, mViewModel stays null and no observer is registered.
        activity?.let {
            // This ViewModel is scoped to the activity, so its data is shared with the activity; it
            // is observed with this fragment's view as owner, so the observers go with the view.
            mViewModel = ViewModelProvider(it).get(SportRecordViewModel::class.java)

            // Rebuilds the list in a fixed order: clear, then the fitness chart, then the header,
            // then the bar chart pages, with one full notify at the end.
            mViewModel?.mTotalSportMergeDL?.observe(viewLifecycleOwner) { mergeData ->
                LogUtils.e(TAG, "合并完毕，更新UI")
                mRefreshLayout?.setRefreshing(false)
                mTotalSportData = mergeData.mTotalSportRecordBean
                mAdapter?.clearData()
                updateFitChart(mergeData.mSportMergeBean)
                updateHeader(mergeData.mTotalSportRecordBean?.data)
                updateBarChart(mergeData.mSportBarChartsBean)
                mAdapter?.notifyDataSetChanged()
            }
            // Results for single and multi bar chart fetches only change the store; no adapter
            // notify is issued here.
            mViewModel?.mSportBarChartsBeanDLSingle?.observe(viewLifecycleOwner) { chartsBean ->
                updateBarChartSingle(chartsBean)
            }
            mViewModel?.mSportBarChartsBeanDLMulti?.observe(viewLifecycleOwner) { chartsBean ->
                updateBarChartMulti(chartsBean)
            }
        }
    }

    private fun initData() {
        // 初始化所有数据
        mViewModel?.init()

        mViewModel?.getTotalSportRecord()
        mViewModel?.getSportPhotos()
        mViewModel?.getSportFitCharts()

        // Initial request: day granularity with eight metric types.
        val req = BarChartReq()
        req.timeType = "day"
        req.motionTypes.add("motionTime")
        req.motionTypes.add("motionCal")
        req.motionTypes.add("freeExerciseWeight")
        req.motionTypes.add("privateCoachTimes")
        req.motionTypes.add("courseTimes")
        req.motionTypes.add("campTimes")
        req.motionTypes.add("runningTimes")
        req.motionTypes.add("ellipticalTrainerTime")

        // Example: if getPageOffset returns 7, page is 6, the end uses offset 0 (since -(0*7) is
        // 0) and the start uses offset -6.
        val page = BarChartDataStore.getPageOffset() - 1
        req.endTime = DateUtils.getTimestampWithOffset(-(0 * 7))
        // The end time is saved in the store before the request goes out.
        BarChartDataStore.endTime = req.endTime
        req.startTime = DateUtils.getTimestampWithOffset(-page)
        // 0 marks the initial load; fetchSingleData and fetchMultiData below pass 1 and 2.
        mViewModel?.getSportBarCharts(req, 0)
    }

    /**
     * BarChartFetcher callback; the adapter receives this fragment in initView.
     */
    override fun fetchSingleData(barChartReq: BarChartReq) {
        mViewModel?.getSportBarCharts(barChartReq, 1)
    }

    override fun fetchMultiData(barChartReq: BarChartReq) {
        mViewModel?.getSportBarCharts(barChartReq, 2)
    }

    /**
     *  更新header
     */
    private fun updateHeader(data: GetTotalExerciseRecordBean.Data?) {
        // A null header is passed through to the adapter unchanged.
        mAdapter?.addData(data)
    }

    /**
     * 更新健身运动
     */
    private fun updateFitChart(sportMergeBean: SportRecordBean.SportMergeBean?) {
        mAdapter?.addData(sportMergeBean)
    }

    /**
     * 初始化bar chart
     */
    private fun updateBarChart(chartsBean: SportBarChartsBean?) {
        // The store is rebuilt from the bean, and its resulting data is added to the adapter as
        // list items.
        BarChartDataStore.create(chartsBean)
        mAdapter?.addDataList(BarChartDataStore.getData())
    }

    private fun updateBarChartSingle(chartsBean: SportBarChartsBean) {
        BarChartDataStore.updateDataSingle(chartsBean)
    }

    private fun updateBarChartMulti(chartsBean: SportBarChartsBean) {
        BarChartDataStore.updateDataMulti(chartsBean)
    }

    /**
     * When the page becomes visible, page entry is logged and an exposure event is sent with
     * page_location. A failed put is ignored, so the event still goes out with an empty object.
     */
    override fun onVisibilityChangedToUser(isVisibleToUser: Boolean, isHappenedInSetUserVisibleHintMethod: Boolean) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod)
        if (isVisibleToUser) {
            LeoLog.logPageEnter(LOG_TAG)

            val jsonObject = JSONObject()
            try {
                jsonObject.put("page_location", pageLocation)
            } catch (e: Exception) {

            }
            ThirdLog.viewExposureTrack(mRootView, "cumulative_motion_exposure", jsonObject)

            LogUtils.e("lihua-sport-log", "cumulative_motion_exposure = "+jsonObject)
        } else {
            LeoLog.logPageExit(LOG_TAG)
        }
    }

    fun switchToTotalFragment() {

    }


    /**
     * The store is reached statically, so it is cleared here rather than living past this
     * fragment.
     */
    override fun onDestroy() {
        BarChartDataStore.destroy()
        super.onDestroy()

    }

    companion object {

        private const val TAG = "lihua-bar-total"
        /**
         * Shared by all instances; each getInstance call overwrites it, so every fragment reports
         * the latest value.
         */
        var pageLocation: String = ""

        fun getInstance(pageLocation: String): TotalSportRecordFragment {
            this.pageLocation = pageLocation
            return TotalSportRecordFragment()
        }
        /**
         * Tag for the page enter and exit logs.
         */
        private const val LOG_TAG = "CumulativeSport"
    }
}
