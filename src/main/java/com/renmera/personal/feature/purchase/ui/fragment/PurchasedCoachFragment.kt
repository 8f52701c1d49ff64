/*
 * Shows the user's purchased private coaching rights as a list, with loading, pull-to-refresh and
 * an empty state that links to course history. initView prepares the list and refresh listener,
 * initViewModel observes the coach LiveData of an activity-scoped PurchasedCourseViewModel, and
 * loadData triggers the fetch whose result comes back only through that observer. Each emission
 * clears the loading and refresh indicators and then chooses between the list with a footer and
 * the empty layout. Every onResume logs an exposure event for this class type.
 */
package com.renmera.personal.feature.purchase.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.common.business.base.BaseFragment
import com.renmera.commonui.view.BetterRecycleView
import com.renmera.commonui.view.loading.LkLoadingView
import com.renmera.commonui.view3.VpSwipeRefreshLayout
import com.renmera.ledian.track.LeDianTracker
import com.renmera.myaccount.R
import com.renmera.personal.feature.purchase.data.bean.CoachBean
import com.renmera.personal.feature.purchase.track.PurchaseTracker
import com.renmera.personal.feature.purchase.ui.adapter.PurchasedCoachAdapter
import com.renmera.personal.feature.purchase.viewmodel.PurchasedCourseViewModel
import com.renmera.sdk.common.utils.LogUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject

class PurchasedCoachFragment : BaseFragment() {

    /**
     * Null until initView runs; updateCoachUI reaches it through ?. so an early emission would not
     * crash.
     */
    private var mAdapter: PurchasedCoachAdapter? = null

    private var mViewModel: PurchasedCourseViewModel? = null

    /**
     * Begins true, so the first fetch happens in onViewCreated; the onResume branch fetches only
     * when it is false and sets it true before doing so.
     */
    private var mHasFetched = true

    companion object {
        fun getInstance(): PurchasedCoachFragment {
            return PurchasedCoachFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflation happens only while mRootView is null; later calls reuse that same root view.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(activity).inflate(R.layout.myaccount_fragment_purchased_coach, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter must exist before observing, and mViewModel must be set
        // before loadData, which is a no-op without it.
        initView()
        initViewModel()
        if (mHasFetched) {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!mHasFetched) {
            mHasFetched = true
            loadData()
        }
        // Any exception from building or logging the event, such as JSONException from put, is
        // caught and ignored.
        try {
            mRootView?.let {
                val params = JSONObject()
                params.put("class_type", "私教课")
                PurchaseTracker.logExposure(it, "class_type_exposure",params)
            }
        }catch (ex:Exception){
        }
    }

    private fun initView() {
        val coachLoadingView = view?.findViewById<LkLoadingView>(R.id.coachLoading)
        coachLoadingView?.visibility = View.VISIBLE
        view?.findViewById<BetterRecycleView>(R.id.coachRecycleView)?.run {
            layoutManager = LinearLayoutManager(activity)
        }
        mAdapter = PurchasedCoachAdapter(requireContext())
        view?.findViewById<BetterRecycleView>(R.id.coachRecycleView)?.run {
            adapter = mAdapter
        }
        view?.findViewById<VpSwipeRefreshLayout>(R.id.coachRefreshLay)?.run {
            // Refreshing simply refetches; isRefreshing is reset in the observer once data comes
            // back.
            setOnRefreshListener {
                loadData()
            }
        }
    }

    private fun initViewModel() {
        activity?.run {
            val activity = this
            // Activity-scoped, so this fragment shares the ViewModel instance with others of the
            // same activity that ask for it.
            mViewModel = ViewModelProvider(this).get(PurchasedCourseViewModel::class.java)
            mViewModel?.run {
                mPurchasedCoachMLD?.run {
                    // Lifecycle follows this fragment's view. The lookups below
                    // search the whole activity hierarchy.
                    observe(viewLifecycleOwner, Observer<CoachBean> {
                        LogUtils.e("jdoe-PurchasedCourse", "PurchasedCoachFragment: observe")
                        activity.findViewById<LkLoadingView>(R.id.coachLoading)?.visibility = View.GONE
                        activity.findViewById<VpSwipeRefreshLayout>(R.id.coachRefreshLay)?.isRefreshing = false
                        updateCoachUI(it)
                    })
                }

            }
        }
    }

    private fun updateCoachUI(bean: CoachBean) {

        // Null data or null myCoachRights both yield 0, e.g. data = null gives 0 and the empty
        // branch, while 2 rights give 2 and the list branch.
        val  listSize=bean.data?.myCoachRights?.size?:0

        if (listSize == 0) {
            // 空布局
            view?.findViewById<BetterRecycleView>(R.id.coachRecycleView)?.visibility = View.GONE
            view?.findViewById<ConstraintLayout>(R.id.coachEmptyLayout)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.emptyHistoryCourseBtn)?.visibility = View.VISIBLE

            // The listener is set again on each empty result, replacing the previous one, so a
            // click runs the handler once.
            view?.findViewById<View>(R.id.emptyHistoryCourseBtn)?.setOnClickListener {
                // Opens the history course route through ARouter before the click is tracked.
                ARouter.getInstance().build("/myAccount/historyCourse").navigation()
                try {
                    val params = JSONObject()
                    params.put("button", "历史课程")
                    PurchaseTracker.logTrack("pt_class_type_click",params)
                }catch (ex:Exception){
                }

                // Click events are reported to the Sensors and LeDian trackers after navigation
                // and the custom track.
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
        } else {
            // 数据布局
            view?.findViewById<BetterRecycleView>(R.id.coachRecycleView)?.visibility = View.VISIBLE
            view?.findViewById<ConstraintLayout>(R.id.coachEmptyLayout)?.visibility = View.GONE
            view?.findViewById<View>(R.id.emptyHistoryCourseBtn)?.visibility = View.GONE
            // setData is applied before setFooter, so the footer comes after the newly set rows.
            mAdapter?.setData(bean)
            mAdapter?.setFooter()
        }

    }

    private fun loadData() {
        LogUtils.e("jdoe-PurchasedCourse", "PurchasedCoachFragment: loadData")
        // Fire-and-forget: the response is delivered later through mPurchasedCoachMLD to the
        // observer registered in initViewModel.
        mViewModel?.getMyCoachRights()
    }
}
