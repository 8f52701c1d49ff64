/*
 * Shows a two-column staggered feed of recommended posts, paged through CircleRecommendViewModel
 * and drawn by an adapter wrapped in LoadMoreWrapper. Each LiveData result either replaces the
 * list (first page) or appends to it, while the isLoadingMore and isLastPage flags decide whether
 * a scroll to the end asks for another page. Swipe-to-refresh, a user-info event, or an EmptyBeanX
 * event while the tab is visible all reload from the first page. Glide image requests pause while
 * the list scrolls and resume once it settles.
 */
package com.renmera.sns.fragment.home

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.common.business.base.AbsFragment
import com.common.business.model.UserEvents
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper
import com.renmera.circle.R
import com.renmera.log.LeoLog
import com.renmera.log.codeless.annotation.IgnoreAutoTrackPageEvent
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sns.adapter.choiceness.CircleRecommandTabMainAdapter
import com.renmera.sns.bean.CircleRecommendPageResult
import com.renmera.sns.view.home.DoubleRowStaggerdDiverDecoration
import com.renmera.sns.view.home.FixStaggeredGridLayoutManager
import com.renmera.sns.viewmodel.choiceness.CircleRecommendViewModel
import com.renmera.sns.wrapper.EmptyBeanX
import kotlinx.android.synthetic.main.circle_fragment_choicenessnew2.*
import org.greenrobot.eventbus.Subscribe

/**
 * 推荐tab
 *
 */
@IgnoreAutoTrackPageEvent
class RecommendTabFragment : AbsFragment() {

    val PAGE_NAME:String = "CommunityRecommend"
    val TAG: String = "RecommendTabFragment"
    private var mLoadMoreWrapper: LoadMoreWrapper? = null

    override fun getContentViewId(): Int {
        return R.layout.circle_fragment_choicenessnew2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before initListener, because initListener attaches the load-more
        // listener to mLoadMoreWrapper, which only exists after initView; with the order swapped,
        // the safe call would skip the listener silently.
        initView()
        initListener()
        loadData()
    }

    private fun initListener() {
        swiperefreshlayout.setOnRefreshListener(RefreshListener(this))
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Stops before touching Glide, since Glide refuses requests for a finishing or
                // destroyed activity.
                if (mContext == null || mContext!!.isFinishing) {
                    return
                }
                // Activity.isDestroyed exists only from API 17, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (mContext!!.isDestroyed) {
                        return
                    }
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mContext?.let { Glide.with(it).resumeRequests() }
                } else {
                    mContext?.let { Glide.with(it).pauseRequests() }
                }
            }
        })
        mLoadMoreWrapper?.setOnLoadListener(object : LoadMoreWrapper.LoadMoreListener {
            override fun onLoadMore() {
                // Drops repeat triggers while a page request is in flight; the observer clears the
                // flag on the next result.
                if (isLoadingMore) {
                    return
                }
                if (isLastPage) {
                    mLoadMoreWrapper?.showLoadComplete()
                    return
                }

                isLoadingMore = true
                viewModel?.requestMore()

                mLoadMoreWrapper?.showLoadMore()
            }

            override fun onRetry() {

            }
        })
    }

    /**
     * Count of items handed to the adapter, used as the start index for inserts: a first page of
     * 10 sets it to 10, then a page of 8 calls notifyItemRangeInserted(10, 8) and it becomes 18.
     */
    var listSize = 0
    var isLastPage: Boolean = false
    var isLoadingMore = false
    private fun loadData() {
        viewModel?.requestAll()
    }

    var viewModel: CircleRecommendViewModel? = null
    var mAdapter: CircleRecommandTabMainAdapter? = null
    private fun initView() {
        viewModel = ViewModelProviders.of(this).get(CircleRecommendViewModel::class.java)
        // Any emission, even null or empty, clears isLoadingMore and shows the content view; only
        // a non-empty list changes items or stops the refresh spinner.
        viewModel?.liveData?.observe(viewLifecycleOwner, Observer<CircleRecommendPageResult> { res ->
            isLoadingMore = false

            if (res != null) {
                isLastPage = res.isLastPage
            }
            if (res?.list != null && res.list.isNotEmpty()) {
                if (res.isFirstPage) {
                    listSize = res.list.size
                    mAdapter?.bindData(res.list)
                    mLoadMoreWrapper?.notifyDataSetChanged()
                } else {
                    val oldSize = listSize
                    mAdapter?.appendData(res.list)
                    listSize += res.list.size
                    mLoadMoreWrapper?.notifyItemRangeInserted(oldSize, res.list.size)
                }
                swiperefreshlayout.isRefreshing = false
            }
            if (isLastPage) {
                mLoadMoreWrapper?.showLoadComplete()
            }

            showContentView()
        })
        // Needs onAttach to have stored the activity first, or the non-null assertion throws.
        mAdapter = CircleRecommandTabMainAdapter(mContext!!, this)
        layoutManager = FixStaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        rv.layoutManager = layoutManager
        rv.addItemDecoration(DoubleRowStaggerdDiverDecoration())
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mLoadMoreWrapper = LoadMoreWrapper(mContext, mAdapter)
        rv.adapter = mLoadMoreWrapper

    }

    /**
     * Paired with the unregister in onDetach, so events reach this fragment only while it is
     * attached.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        EventBusManager.getInstance().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBusManager.getInstance().unregister(this)
    }

    @Subscribe
    fun onEvent(event: Any) {
        if (event is UserEvents.UserInfoEvent) {
            refreshData()
        } else if (userVisibleHint && event is EmptyBeanX) {
            refreshData()
        }
    }

    fun refreshData() {
        // Scrolls to the top first, since the reloaded first page replaces every item.
        layoutManager?.scrollToPositionWithOffset(0, 0)
        loadData()
    }

    override fun onVisibilityChangedToUser(isVisibleToUser: Boolean, isHappenedInSetUserVisibleHintMethod: Boolean) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod)
        if (isVisibleToUser) {
            LeoLog.logPageEnter(PAGE_NAME)
        } else {
            LeoLog.logPageExit(PAGE_NAME)
        }
    }

    var layoutManager: FixStaggeredGridLayoutManager? = null
    var mContext: Activity?=null



    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stores the host activity rather than the context argument, because the scroll listener
        // checks Activity-only state.
        mContext = activity
    }



    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        LogUtils.d(TAG, "setUserVisibleHint:" + isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Hides the spinner after 500 ms whether or not data came back, and asks for the first page
     * again.
     */
    class RefreshListener(private val fragment: RecommendTabFragment) : SwipeRefreshLayout.OnRefreshListener {

        override fun onRefresh() {
            fragment.swiperefreshlayout.postDelayed({
                fragment.swiperefreshlayout.isRefreshing = false
            }, 500)
            fragment.viewModel?.requestAll()
        }
    }



    companion object {
        @JvmStatic
        fun newInstance(): RecommendTabFragment {
            return RecommendTabFragment()
        }
    }
}
