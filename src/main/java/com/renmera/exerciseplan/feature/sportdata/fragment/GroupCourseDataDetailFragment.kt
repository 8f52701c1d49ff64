/*
 * Shows group-course data in a list with pull-to-refresh. onViewCreated wires the recycler and
 * refresh layout, then observes two activity-scoped view models. Each total record from
 * SportDataDetailViewModel is passed into GroupCourseDataViewModel through setTotalRecord. Each
 * merged value from groupDataMergeDL has its class count and unit filled in before it reaches the
 * adapter. loadData asks the group view model to fetch on first view creation and on every
 * pull-to-refresh; it must run after initViewModel, because mViewModel is null until then.
 */
package com.renmera.exerciseplan.feature.sportdata.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.business.base.BaseFragment
import com.renmera.commonui.view.BetterRecycleView
import com.renmera.commonui.view3.VpSwipeRefreshLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sportdata.adapter.GroupCourseDataDetailAdapter
import com.renmera.exerciseplan.feature.sportdata.viewmodel.GroupCourseDataViewModel
import com.renmera.exerciseplan.feature.sportdata.viewmodel.SportDataDetailViewModel

/**
 * description: 团课页面
 */

class GroupCourseDataDetailFragment: BaseFragment() {

    private var mViewModel: GroupCourseDataViewModel? = null

    private var mAdapter: GroupCourseDataDetailAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated root is kept and reused, so when the view is recreated, onViewCreated wires
        // the same views again.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(activity).inflate(R.layout.exercise_fragment_group_course_data_detail, container, false)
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
        // The non-null assertion throws if the layout lacks groupRecycleView.
        view?.findViewById<BetterRecycleView>(R.id.groupRecycleView)!!.layoutManager = LinearLayoutManager(activity)
        mAdapter = GroupCourseDataDetailAdapter(requireContext())
        view?.findViewById<BetterRecycleView>(R.id.groupRecycleView)!!.adapter = mAdapter
        val mRefreshLay = view?.findViewById<VpSwipeRefreshLayout>(R.id.group_refreshLay)
        mRefreshLay?.setOnRefreshListener {
            loadData()
        }
    }

    private fun initViewModel() {
        activity?.run {
            // Activity-scoped, so the view model is shared across the activity and observed with
            // the fragment's view lifecycle.
            mViewModel = ViewModelProvider(this).get(GroupCourseDataViewModel::class.java)
            mViewModel?.groupDataMergeDL?.observe(viewLifecycleOwner) { data ->

                val mRefreshLay = findViewById<VpSwipeRefreshLayout>(R.id.group_refreshLay)
                mRefreshLay?.isRefreshing = false

                // These defaults remain when the list is null or empty, or has no entry named 团课.
                // Example: an entry with value "12" and unit "节" gives classCount "12" and
                // classUnit "节".
                var classCount: String? = "0"
                var classUnit: String? = "节 团课"
                if (data.totalRecord?.data?.list != null && data.totalRecord?.data?.list?.size!! > 0) {
                    val detail = data.totalRecord?.data?.list?.find { it.name == "团课" }
                    if (detail != null) {
                        classCount = detail.value
                        classUnit = detail.unit
                    }
                }
                // The values are written onto the emitted object itself, so the adapter reads them
                // from the data it receives.
                data.classCount = classCount
                data.classUnit = classUnit

                mAdapter?.setData(data)
            }

            // Whenever the shared total record changes, it is pushed into the group view model.
            ViewModelProvider(this).get(SportDataDetailViewModel::class.java).mTotalRecordMLD.observe(viewLifecycleOwner) { data ->
                mViewModel?.setTotalRecord(data)
            }

        }

    }

    private fun loadData() {
        mViewModel?.getGroupData()
    }

    companion object {
        fun getInstance(): GroupCourseDataDetailFragment {
            return GroupCourseDataDetailFragment()
        }
    }
}
