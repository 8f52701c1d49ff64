/*
 * Shows a run-detail list and bar charts for one year and month, using view models shared across
 * the activity. When the view is created, the list and pull-to-refresh are set up, then the view
 * model observers, and only then is the page loaded. Results come back through LiveData: list data
 * goes to the adapter, and chart data goes to BarChartDataStore. Chart requests arrive through the
 * BarChartFetcher callbacks. Year and month are kept in the saved-state bundle so they survive
 * recreation.
 */
package com.renmera.exerciseplan.feature.sportdata.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.business.base.BaseFragment
import com.renmera.commonui.view.BetterRecycleView
import com.renmera.commonui.view3.VpSwipeRefreshLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sportdata.adapter.RunDetailDataAdapter
import com.renmera.exerciseplan.feature.sportdata.barchart.BarChartDataStore
import com.renmera.exerciseplan.feature.sportdata.barchart.SportBarChartView
import com.renmera.exerciseplan.feature.sportdata.model.api.req.BarChartReq
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportBarChartsBean
import com.renmera.exerciseplan.feature.sportdata.viewmodel.RunDetailDataViewModel
import com.renmera.exerciseplan.feature.sportdata.viewmodel.SportDataDetailViewModel

class RunDetailDataFragment(mMonth: String, mYear: String) : BaseFragment(), SportBarChartView.BarChartFetcher {


    private var mAdapter: RunDetailDataAdapter? = null
    private var mViewModel: RunDetailDataViewModel? = null
    var mMonth = mMonth
    var mYear = mYear

    /**
     * Android rebuilds fragments through a no-argument constructor, so this one starts with empty
     * strings and depends on onCreate to restore the real values from the bundle.
     */
    constructor() : this("", "")

    companion object {
        fun getInstance(mMonth: String, mYear: String): RunDetailDataFragment {
            return RunDetailDataFragment(mMonth, mYear)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This only runs on recreation. getString falls back to the current value if a key is
        // missing, so a bundle without these keys leaves the fields unchanged.
        savedInstanceState?.let {
            mMonth = it.getString("month", mMonth)
            mYear = it.getString("year", mYear)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("month", mMonth)
        outState.putString("year", mYear)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Reuse the root view if it was already inflated
        if (mRootView == null) {
            // The inflated root is cached on the fragment and returned on later calls.
            // onViewCreated still runs again each time, so initView builds a new adapter and the
            // observers are added again.
            mRootView =
                LayoutInflater.from(activity).inflate(R.layout.exercise_fragment_run_detail, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViewModel()
        loadData()
    }

    private fun initView() {
        view?.findViewById<BetterRecycleView>(R.id.runDetailRecycleView)!!
            .layoutManager = LinearLayoutManager(activity)
        mAdapter = RunDetailDataAdapter(this, requireContext())
        view?.findViewById<BetterRecycleView>(R.id.runDetailRecycleView)!!.adapter = mAdapter

        val refreshLay =
            view?.findViewById<VpSwipeRefreshLayout>(R.id.run_detail_refreshLay)

        // Pull-to-refresh reloads the current year and month. The spinner is turned off only in
        // the runDetailMergeDL observer, once a result arrives.
        refreshLay?.setOnRefreshListener {
            loadData()
        }
    }


    private fun initViewModel() {
        activity?.run {
            // The view model comes from the activity, so the data is shared with anything else in
            // the same activity; the observers below go with this fragment's view.
            mViewModel = ViewModelProvider(this).get(RunDetailDataViewModel::class.java)
            mViewModel?.let {
                // Observers are tied to viewLifecycleOwner, so they are removed when the view is
                // destroyed, even though the view model lives on with the activity.
                it.runDetailMergeDL?.observe(viewLifecycleOwner,
                    Observer { it1 ->
                        val refreshLay =
                            findViewById(R.id.run_detail_refreshLay) as VpSwipeRefreshLayout?
                        refreshLay?.isRefreshing = false
                        // The result is labelled with the year and month the fragment holds when
                        // the result arrives, before it is handed to the adapter.
                        it1?.runDetailYear = mYear
                        it1?.runDetailMonth = mMonth
                        mAdapter?.setData(it1)
                    })

                it.mSportBarChartsBeanDLSingle?.observe(viewLifecycleOwner, Observer { it ->
                    updateBarChartSingle(it)
                })

                it.mSportBarChartsBeanDLMulti?.observe(viewLifecycleOwner, Observer { it ->
                    updateBarChartMulti(it)
                })

            }

            var sportDataDetailViewModel =
                ViewModelProvider(this).get(SportDataDetailViewModel::class.java)
            // The total record count comes from the other activity-scoped view model and is passed
            // into the run view model.
            sportDataDetailViewModel.mTotalRecordMLD.observe(viewLifecycleOwner, Observer {
                mViewModel?.setTotalRecord(it)
            })

        }
    }

    private fun loadData() {
        // This does nothing until initViewModel has set mViewModel, which is why onViewCreated
        // calls it last.
        mViewModel?.updatePageData(mYear, mMonth)
    }

    private fun updateBarChartSingle(barCharts: SportBarChartsBean) {
        BarChartDataStore.updateDataSingle(barCharts)
    }

    private fun updateBarChartMulti(barCharts: SportBarChartsBean) {
        BarChartDataStore.updateDataMulti(barCharts)
    }

    /**
     * The fields are updated first so that a later refresh or saved state uses the new period.
     */
    fun updatuRunDetailList(mYear: String, mMonth: String) {
        this.mYear = mYear
        this.mMonth = mMonth
        mViewModel?.updatePageData(mYear, mMonth)
    }

    override fun fetchSingleData(barChartReq: BarChartReq) {
        // The second argument, 1 here and 2 in fetchMultiData, is the only difference between the
        // two requests at this call.
        mViewModel?.getSportBarCharts(barChartReq, 1)
    }

    override fun fetchMultiData(barChartReq: BarChartReq) {
        mViewModel?.getSportBarCharts(barChartReq, 2)
    }



}
