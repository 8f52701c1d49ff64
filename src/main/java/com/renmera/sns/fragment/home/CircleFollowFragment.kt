package com.renmera.sns.fragment.home

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.common.business.base.AbsFragment
import com.common.business.model.UserEvents
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper
import com.renmera.circle.R
import com.renmera.log.LeoLog
import com.renmera.log.codeless.annotation.IgnoreAutoTrackPageEvent
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sns.adapter.follow.CircleFollowTabMainAdapter
import com.renmera.sns.bean.CircleFollowPageResult
import com.renmera.sns.viewmodel.follow.CircleFollowViewModel
import com.renmera.sns.wrapper.EmptyBeanP
import com.renmera.sns.wrapper.SwitchToRecommendEvent
import kotlinx.android.synthetic.main.circle_fragment_circle_follow.*
import org.greenrobot.eventbus.Subscribe

/**
 * 关注tab: the clubs the user belongs to, then the feeds of the people the user follows
 * (CircleFollowViewModel merges both into one list).
 */
@IgnoreAutoTrackPageEvent
class CircleFollowFragment : AbsFragment() {

    val PAGE_NAME: String = "CommunityAttention"
    private var mLoadMoreWrapper: LoadMoreWrapper? = null
    var viewModel: CircleFollowViewModel? = null
    var mAdapter: CircleFollowTabMainAdapter? = null
    var layoutManager: LinearLayoutManager? = null
    var mContext: Activity? = null
    var isLastPage: Boolean = false
    var isLoadingMore = false

    override fun getContentViewId(): Int {
        return R.layout.circle_fragment_circle_follow
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        loadData()
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        EventBusManager.getInstance().register(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = activity
    }

    override fun onDetach() {
        super.onDetach()
        EventBusManager.getInstance().unregister(this)
    }

    private fun initView() {
        viewModel = ViewModelProviders.of(this).get(CircleFollowViewModel::class.java)
        viewModel?.liveData?.observe(viewLifecycleOwner, Observer<CircleFollowPageResult> { res ->
            isLoadingMore = false
            swiperefreshlayout.isRefreshing = false
            if (res == null) {
                return@Observer
            }
            isLastPage = res.isLastPage
            if (res.list != null) {
                mAdapter?.bindData(res.list, res.clubSize)
                mLoadMoreWrapper?.notifyDataSetChanged()
            }
            if (isLastPage) {
                mLoadMoreWrapper?.showLoadComplete()
            }
            showContentView()
        })
        mAdapter = CircleFollowTabMainAdapter(mContext!!)
        layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rv.layoutManager = layoutManager
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mLoadMoreWrapper = LoadMoreWrapper(mContext, mAdapter)
        rv.adapter = mLoadMoreWrapper
    }

    private fun initListener() {
        swiperefreshlayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { loadData() })
        mLoadMoreWrapper?.setOnLoadListener(object : LoadMoreWrapper.LoadMoreListener {
            override fun onLoadMore() {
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
     * Reloads the clubs and the first page of feeds.
     */
    fun loadData() {
        viewModel?.requestAll()
    }

    fun refreshData() {
        layoutManager?.scrollToPositionWithOffset(0, 0)
        loadData()
    }

    @Subscribe
    fun onEvent(event: Any) {
        if (event is UserEvents.UserInfoEvent) {
            refreshData()
        } else if (event is EmptyBeanP) {
            // "去看看" of the empty feed: the circle shows its recommend tab.
            EventBusManager.getInstance().post(SwitchToRecommendEvent())
        }
    }

    override fun onVisibilityChangedToUser(isVisibleToUser: Boolean, isHappenedInSetUserVisibleHintMethod: Boolean) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod)
        if (isVisibleToUser) {
            LeoLog.logPageEnter(PAGE_NAME)
        } else {
            LeoLog.logPageExit(PAGE_NAME)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): CircleFollowFragment {
            return CircleFollowFragment()
        }
    }
}
