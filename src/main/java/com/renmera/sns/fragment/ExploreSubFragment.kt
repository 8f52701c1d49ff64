/*
 * Shows one paged club list for the type passed in the fragment's "type" argument. onAttach reads
 * that type, and the first lazyload builds the RecyclerView, wraps the adapter in a
 * LoadMoreWrapper, subscribes to ExploreClubListViewModel.liveData and then requests page
 * pageIndex. Each ClubPageResult becomes a page state according to its status: an error view, an
 * empty view, or list data with end-of-list handling. Scrolling to the end requests the next page
 * through getClub, while a pull to refresh goes through RefreshListener, which resets pageIndex to
 * 1 and calls loadData.
 */
package com.renmera.sns.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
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
import com.renmera.sns.adapter.ExploreSubClubAdapter
import com.renmera.sns.bean.ClubPageResult
import com.renmera.sns.viewmodel.ExploreClubListViewModel

/**
 *
 * @desc 发现-俱乐部 子fragmentpager 俱乐部列表
 *
 */
class ExploreSubFragment : LazyFragment {

    /**
     * Host activity, cast from the context in onAttach; the layout manager and both adapters need
     * it.
     */
    private var activity: Activity? = null
    var mAdapter: ExploreSubClubAdapter? = null
    var mLoadMoreWrapper: LoadMoreWrapper? = null
    var fl: View? = null
    var type = 0
    var viewModel: ExploreClubListViewModel? = null
    var isLastPage: Boolean = false  //是否是最后一页，即没有下一页

    /**
     * Page number starting at 1; onLoadMore increments it before getClub, and RefreshListener sets
     * it back to 1.
     */
    var pageIndex = 1

    /**
     * Item spacing in pixels: 16 dp above the first item and 27 dp above each later one.
     */
    val dp16 = DensityUtils.dip2px(16)
    val dp27 = DensityUtils.dip2px(27)

    /**
     * ExploreClubFragment uses this constructor to share its view pool; the no-argument
     * constructor leaves pool null, so the list keeps its own pool.
     */
    constructor(pool: RecyclerView.RecycledViewPool) : super() {
        this.pool = pool
    }

    constructor() : super()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Arguments must already hold "type" when the fragment attaches, or the !! in parseBundle
        // throws.
        activity = context as Activity
        parseBundle()
    }

    private fun parseBundle() {
        type = arguments?.getInt("type")!!
    }

    var hasLoaded = false
    override fun lazyload() {
        if (!hasLoaded) {
            // Setting the flag first means views, observer and the first request are created only
            // once per instance.
            hasLoaded = true
            initView(mRootView)
            loadData()
        }
    }

    /**
     * A retry from the network error view repeats the request for the current pageIndex.
     */
    override fun onNetReload(v: View) {
        super.onNetReload(v)
        loadData()
    }

    var pool: RecyclerView.RecycledViewPool? = null
    private fun initView(mRootView: View) {
        val swl = mRootView.findViewById<SwipeRefreshLayout>(R.id.swl)
        val rv = mRootView.findViewById<RecyclerView>(R.id.rv)
        fl = mRootView.findViewById<View>(R.id.fl)

        rv.layoutManager = LinearLayoutManager(activity)
        if (null != pool)
            rv.setRecycledViewPool(pool)

        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = dp16
                } else {
                    outRect.top = dp27
                }
            }
        })

        mAdapter = ExploreSubClubAdapter(activity!!)
        mLoadMoreWrapper = LoadMoreWrapper(activity, mAdapter)
        rv.adapter = mLoadMoreWrapper
        //viewmodel
        viewModel = ViewModelProviders.of(this).get(ExploreClubListViewModel::class.java)
        // Observing with this ties the subscription to the fragment's lifecycle. Status 1 shows
        // the page error view, 2 the network error view and 0 the data; a null result or any other
        // status changes nothing.
        viewModel?.liveData?.observe(this, object : Observer<ClubPageResult> {
            override fun onChanged(e: ClubPageResult?) {
                if (e != null && e?.status == 1) {
                    showPageErrorView()
                }
                if (e != null && e?.status == 2) {
                    showNetErrorView()
                }
                if (e != null && e?.status == 0) {
                    // A null or empty list shows the empty view and leaves isLastPage unchanged.
                    if (e.list.isNullOrEmpty()) {
                        showEmptyView()
                    } else {
                        showContentView()
                        // The first item's uiType picks the background colour of the whole
                        // container.
                        if (e.list[0].uiType == 1) {
                            fl?.setBackgroundColor(Color.parseColor("#F5F5F5"))
                        } else {
                            fl?.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        }
                        isLastPage = e.isLastPage
                        // The wrapper is notified afterwards because it, not mAdapter, is the
                        // adapter attached to the RecyclerView.
                        mAdapter?.bindData(e.list)
                        if (isLastPage) {
                            mLoadMoreWrapper?.showLoadComplete()
                        }
                        mLoadMoreWrapper?.notifyDataSetChanged()
                    }
                }
            }
        })
        swl.setOnRefreshListener(RefreshListener(this, swl))
        mLoadMoreWrapper?.setOnLoadListener(object : LoadMoreWrapper.LoadMoreListener {
            override fun onRetry() {
            }

            override fun onLoadMore() {
                // Once the last page has arrived, reaching the end again only shows the complete
                // footer and sends no request.
                if (isLastPage) {
                    mLoadMoreWrapper?.showLoadComplete()
                    return
                }
                // Increments before the request; for example, after the first page pageIndex
                // becomes 2 and getClub(type, 2) is called.
                pageIndex++
                viewModel?.getClub(type, pageIndex)
                mLoadMoreWrapper?.showLoadMore()
            }
        })
    }


    /**
     * requestAll uses the current pageIndex, so RefreshListener sets it to 1 before calling this.
     */
    internal fun loadData() {
        viewModel?.requestAll(type, pageIndex)
    }

    override fun getContentViewId(): Int {
        return R.layout.circle_fragment_explore_stub
    }
}
