/*
 * Shows a paged list of the user's finished courses with a load-more footer. afterCreate must run
 * initView, initViewModel and initData in that order. initData reaches the adapter and the view
 * model through safe calls, so if either were still null it would silently do nothing. mPageIndex
 * is shared state: the load-more callback raises it before each request, and the LiveData observer
 * reads it to decide whether to replace or append rows. The last non-empty response is kept in
 * mHistoryBean, and its counts decide whether another page exists.
 */
package com.renmera.personal.feature.purchase.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Route
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.common.business.base.AbsActivity
import com.renmera.myaccount.R
import com.renmera.ledian.tracker.LeDianTracker
import com.renmera.personal.feature.purchase.data.bean.HistoryCourseBean
import com.renmera.personal.feature.purchase.ui.adapter.HistoryCourseWrapperAdapter
import com.renmera.personal.feature.purchase.viewmodel.PurchasedCourseViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Registered under this path so the router can open the activity by path.
 */
@Route(path = "/myAccount/historyCourse")
class HistoryCourseActivity : AbsActivity() {

    override fun getContentViewId(): Int {
        return R.layout.myaccount_activity_history_course
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        initViewModel()
        initData()
    }

    private var mViewModel: PurchasedCourseViewModel? = null
    /**
     * Holds only the most recent non-empty response; empty pages never overwrite it.
     */
    private var mHistoryBean: HistoryCourseBean? = null
    private var mHistoryRV: RecyclerView? = null
    private var mLoadMoreAdapter: HistoryCourseWrapperAdapter? = null
    /**
     * One-based number of the page most recently requested.
     */
    private var mPageIndex: Int = 1


    private fun initView() {
        mHistoryRV = findViewById(R.id.recyclerHistory)
        mHistoryRV?.layoutManager = LinearLayoutManager(this@HistoryCourseActivity)
        // This callback runs when the footer asks for more rows. Posting the work with a 100 ms
        // delay makes the check run after the current adapter call has returned.
        mLoadMoreAdapter = HistoryCourseWrapperAdapter(this@HistoryCourseActivity) {

            mHistoryRV?.postDelayed({
                if (mHistoryBean == null)
                    // No page has loaded data yet, so there are no counts to compare.
                    return@postDelayed

                val totalCount = mHistoryBean?.page?.count ?: 0
                // Worked example: with pageSize 10, count 25 and page 2, 20 < 25, so page 3 is
                // requested. On page 3, 30 ≥ 25, so load-more is turned off. Missing page info
                // gives 0 for both values, and 0 < 0 is false, so loading stops.
                val pageSize = mHistoryBean?.page?.pageSize ?: 0

                // Request the next page while items remain, otherwise stop loading more
                if (pageSize * mPageIndex < totalCount) {
                    mPageIndex++
                    getHistoryCourse()
                } else {
                    mLoadMoreAdapter?.loadMoreWrapper?.setLoadMoreEnabled(false)
                    // Redraws the list so the footer shows the disabled state.
                    mLoadMoreAdapter?.notifyDataSetChanged()
                }

            }, 100)
        }
        mHistoryRV?.adapter = mLoadMoreAdapter

        findViewById<ImageView>(R.id.historyIvBack).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }

    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this@HistoryCourseActivity)[PurchasedCourseViewModel::class.java]
        mViewModel?.mFinishedCourseMLD?.observe(this@HistoryCourseActivity) {
            showContentView()

            // Null or empty data shows the empty layout on page 1 and turns load-more off on
            // later pages; both return before mHistoryBean is updated.
            if (it.data == null || it.data!!.isEmpty()) {
                if (mPageIndex > 1) {
                    mLoadMoreAdapter?.loadMoreWrapper?.setLoadMoreEnabled(false)
                    mLoadMoreAdapter?.notifyDataSetChanged()
                    return@observe
                }
                showEmpty(true)
                return@observe
            } else {
                showEmpty(false)
            }
            mHistoryBean = it

            // Page 1 replaces the rows, so a reload through initData starts a fresh list; later
            // pages append to it.
            if (mPageIndex == 1) {
                mLoadMoreAdapter?.setData(it?.data)
            } else {
                mLoadMoreAdapter?.addData(it?.data)

            }
        }
    }

    private fun showEmpty(isShow: Boolean) {
        if (isShow) {
            findViewById<RelativeLayout>(R.id.historyEmptyLay).visibility = View.VISIBLE
            mHistoryRV?.visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.historyEmptyLay).visibility = View.GONE
            mHistoryRV?.visibility = View.VISIBLE
        }
    }

    /**
     * Resets paging: re-enables load-more, which reaching the end of the list may have turned off,
     * and requests page 1.
     */
    private fun initData() {
        mLoadMoreAdapter?.loadMoreWrapper?.setLoadMoreEnabled(true)
        mPageIndex = 1
        getHistoryCourse()
    }

    private fun getHistoryCourse() {
        // The result comes back through mFinishedCourseMLD, not as a return value.
        mViewModel?.getMyFinishedRights(mPageIndex)
    }

    public override fun onCreate(bundle: Bundle?) {
        // Each lifecycle override wraps its super call in a start trace marker (true) and an end
        // trace marker (false).
        ActivityAgent.onTrace("com.renmera.personal.feature.purchase.ui.activity.HistoryCourseActivity", "onCreate", true)
        super.onCreate(bundle)
        ActivityAgent.onTrace("com.renmera.personal.feature.purchase.ui.activity.HistoryCourseActivity", "onCreate", false)
    }

    public override fun onRestart() {
        ActivityAgent.onTrace("com.renmera.personal.feature.purchase.ui.activity.HistoryCourseActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.renmera.personal.feature.purchase.ui.activity.HistoryCourseActivity", "onRestart", false)
    }

    public override fun onResume() {
        ActivityAgent.onTrace("com.renmera.personal.feature.purchase.ui.activity.HistoryCourseActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.renmera.personal.feature.purchase.ui.activity.HistoryCourseActivity", "onResume", false)
    }

    public override fun onStart() {
        ActivityAgent.onTrace("com.renmera.personal.feature.purchase.ui.activity.HistoryCourseActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.renmera.personal.feature.purchase.ui.activity.HistoryCourseActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.renmera.personal.feature.purchase.ui.activity.HistoryCourseActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

}
