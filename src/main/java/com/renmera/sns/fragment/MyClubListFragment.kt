/*
 * Shows a paged list of clubs that is built and first loaded the first time the fragment becomes
 * visible. Requests go through MyClubListViewModel, and each liveData update picks a page-error,
 * net-error, empty or content view by its status. Content pages go to MyClubListAdapter, which
 * sits inside a LoadMoreWrapper that asks for further pages. pageIndex is shared state: load-more
 * raises it, while refresh and onDestroyView set it back to 1. initView must run before loadData,
 * because loadData does nothing while viewModel is null.
 */
package com.renmera.sns.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper
import com.renmera.circle.R
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.adapter.MyClubListAdapter
import com.renmera.sns.utils.SnsTrackingUtils
import com.renmera.sns.viewmodel.MyClubListViewModel

class MyClubListFragment : LazyFragment() {
    var activity: Activity? = null

    val TAG = "MyClubListFragment"
    var mAdapter: MyClubListAdapter? = null
    var viewModel: MyClubListViewModel? = null
    var pageIndex = 1
    var mLoadMoreWrapper: LoadMoreWrapper? = null
    /**
     * Taken from the latest non-empty response and checked before asking for another page.
     */
    var isLastPage: Boolean = false
    var dp16: Int = DensityUtils.dip2px(16)
    var dp27: Int = DensityUtils.dip2px(27)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host context is not an Activity, and initView relies on this
        // field being set.
        activity = context as Activity
    }

    override fun onVisibilityChangedToUser(isVisibleToUser: Boolean, isHappenedInSetUserVisibleHintMethod: Boolean) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod)
        if (isVisibleToUser) {
            SnsTrackingUtils.pageEnter("MyClub")
        } else {
            SnsTrackingUtils.pageExit("MyClub")
        }
    }

    private var hasLoaded = false

    override fun lazyload() {
        // This guard makes views, observers and the first request happen only once per view,
        // however often the fragment becomes visible.
        if (!hasLoaded) {
            hasLoaded = true
            initView(mRootView)
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer is tied to the fragment's lifecycle, not the view's, so it is removed here
        // to avoid a second observer when the view is rebuilt.
        viewModel?.liveData?.removeObservers(this)
        // Clearing the flag lets the next lazyload rebuild the views and start again from page 1.
        hasLoaded = false
        pageIndex = 1
    }

    override fun getContentViewId(): Int {
        return R.layout.circle_fragment_myclub_list
    }

    override fun onNetReload(v: View?) {
        super.onNetReload(v)
        // Retries the request for the current pageIndex.
        loadData()
    }

    private fun initView(mRootView: View) {
        val rv = mRootView.findViewById<RecyclerView>(R.id.rv)
        val swl = mRootView.findViewById<SwipeRefreshLayout>(R.id.swl)
        mAdapter = MyClubListAdapter(activity!!)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // The first item gets a 16dp top gap and every later item gets 27dp.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = dp16
                } else {
                    outRect.top = dp27
                }
            }
        })
        mLoadMoreWrapper = LoadMoreWrapper(activity, mAdapter)
        rv.adapter = mLoadMoreWrapper
        viewModel = ViewModelProviders.of(this).get(MyClubListViewModel::class.java)
        viewModel?.liveData?.observe(this, Observer {
            // Status 1 shows the page error view, 2 the network error view, and 0 is a successful
            // result.
            if (it?.status == 1) {
                showPageErrorView()
            }
            if (it?.status == 2) {
                showNetErrorView()
            }
            if (it?.status == 0) {
                // A null or empty list on a successful result shows the empty view instead of the
                // content.
                if (it.list == null || it.list.isEmpty()) {
                    showEmptyView()
                } else {
                    showContentView()
                    isLastPage = it.isLastPage
                    mAdapter?.bindData(it.list)
                    if (isLastPage) {
                        mLoadMoreWrapper?.showLoadComplete()
                    }
                    // The wrapper is notified rather than the inner adapter, because the wrapper
                    // is the adapter attached to the RecyclerView.
                    mLoadMoreWrapper?.notifyDataSetChanged()
                }
            }
        })
        swl.setOnRefreshListener(RefreshListener(this, swl))

        mLoadMoreWrapper?.setOnLoadListener(object : LoadMoreWrapper.LoadMoreListener {
            override fun onRetry() {
            }

            // For example, after page 1 with isLastPage false, pageIndex becomes 2 and
            // getJoinList(2) is requested.
            override fun onLoadMore() {
                if (isLastPage) {
                    mLoadMoreWrapper?.showLoadComplete()
                } else {
                    pageIndex++
                    viewModel?.getJoinList(pageIndex)
                    mLoadMoreWrapper?.showLoadMore()
                }
            }
        })
    }

    fun loadData() {
        viewModel?.requestAll(pageIndex)
    }


}
