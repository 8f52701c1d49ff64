/*
 * Shows one club's feed as a paged RecyclerView inside a ViewPager page, with pull-to-refresh,
 * load-more and automatic playback of video items. onAttach registers for bus events and reads the
 * arguments; lazyload then builds the views, hooks up the listeners and the LiveData observer, and
 * asks the view model for data. Each successful result replaces the list, is pushed into the
 * adapter, and is redrawn through LoadMoreWrapper. Autoplay is started in three ways: by a delayed
 * handler message, by scroll callbacks, and once after a data change through a one-shot layout
 * listener gated by needAutoPlay.
 */
package com.renmera.sns.fragment

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewTreeObserver

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper
import com.renmera.circle.R
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.activity.ClubDetailActivity3
import com.renmera.sns.adapter.ClubDetailFragmentFeedAdapter
import com.renmera.sns.bean.Feed
import com.renmera.sns.bean.FeedPageResult
import com.renmera.sns.configs.VideoNavState
import com.renmera.exerciseplan.view.WrapHeightViewPager
import com.renmera.sns.view.video.gsyplayer.RecyclerVideoAutoPlay
import com.renmera.sns.viewmodel.ClubDetailFeedViewModel
import com.renmera.sns.wrapper.EmptyBeanAc
import com.renmera.sns.wrapper.FeedPositionBean
import com.renmera.sns.wrapper.LeaderFlagBean
import com.renmera.sns.wrapper.PositionInfo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.CommonUtil

import java.lang.ref.WeakReference

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe

class ClubDetailFeedFragment : LazyFragment()  {

    val TAG = "ClubDetailFeedFragment"
    /**
     * Set in onAttach by casting the attaching context, so attaching to a context that is not an
     * Activity throws there.
     */
    var mContext: Activity? = null

    /**
     * 列表项的间距
     */
    val dp8 = DensityUtils.dip2px(8)
    val dp16 = DensityUtils.dip2px(16)
    val dp30 = DensityUtils.dip2px(30)

    /**
     * Filled from arguments in parseBundle; a missing "groupId" becomes the text "null" because
     * toString is called on the nullable result.
     */
    var groupId: String = ""
    var flow_type: Int = -1

    var rv: RecyclerView? = null

    /**
     * Guards onLoadMore against overlapping requests; only the observer clears it, when a status-0
     * result with items arrives.
     */
    var isLoadingMore: Boolean = false // 是否加载更多
    var isLastPage: Boolean = false // 是否最后一页

    /**
     * Type 0 is allowed up to 100 cached views in initView.
     */
    var recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Replaced wholesale by each successful result; bus events may remove items from it in place.
     */
    var list: ArrayList<Feed>? = ArrayList()

    var linearLayoutManager: LinearLayoutManager? = null


    /**
     * 视频播放的帮助类
     */
    var scrollCalculatorHelper: RecyclerVideoAutoPlay? = null

    /**
     * True in landscape, where onScrolled stops passing positions to the video helper.
     */
    var mFull = false

    var viewModel: ClubDetailFeedViewModel? = null

    /**
     * Set on pull-to-refresh and cleared by FirstLayoutListener, so only the first layout after a
     * refresh triggers autoplay from a data change.
     */
    var needAutoPlay: Boolean = true



    var mLoadMoreWrapper: LoadMoreWrapper? = null
    var mAdapter: ClubDetailFragmentFeedAdapter? = null

    /**
     * Message 1 makes the video helper re-check the visible items as if scrolling had stopped;
     * pending messages are dropped in onDetach.
     */
    val autoPlayHandler = AutoPlayHandler(this)

    /**
     * Every page's fragment gets the same events, so position decides which page acts. If removing
     * a feed empties the list, a single Feed with feedUIType 1 is added so the adapter still has
     * one item.
     */
    @Subscribe
    fun onEvent(`object`: Any?) {
        if (`object` is PositionInfo) {
            if (`object`.position == position) {
                loadData()
            }
        } else if (`object` is FeedPositionBean) {
            val feedPositionBean = `object`
            if (feedPositionBean.position == position) {
                list?.remove(feedPositionBean.feed)
                if (list?.isEmpty()!!) {
                    val feed = Feed()
                    feed.feedUIType = 1
                    list?.add(feed)
                }
                refreshList()
            }
        } else if (`object` is LeaderFlagBean) {
            refreshList()
        } else if (`object` is EmptyBeanAc) {
            // 暂不处理
        }
    }

    /**
     * Both branches post the same delayed autoplay message; the first branch only differs in that
     * it clears VideoNavState.isFromVideoDetail.
     */
    override fun onVisibilityChangedToUser(isVisibleToUser: Boolean, isHappenedInSetUserVisibleHintMethod: Boolean) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod)
        if (isVisibleToUser) {
            if (VideoNavState.isFromVideoDetail) {
                // 如果是跳转子页面回来，需要手动处理一下列表的自动播放
                autoPlayHandler.sendEmptyMessageDelayed(1, RecyclerVideoAutoPlay.DELAY_TIME)
                VideoNavState.isFromVideoDetail = false
            } else {
                autoPlayHandler.sendEmptyMessageDelayed(1, RecyclerVideoAutoPlay.DELAY_TIME)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
        // Re-checks visible videos after the delay once the fragment is back in front.
        autoPlayHandler.sendEmptyMessageDelayed(1, RecyclerVideoAutoPlay.DELAY_TIME)
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }


    /**
     * Notifying the wrapper rather than the inner adapter is what reaches the RecyclerView and
     * DetailAdapterChangeObserver.
     */
    private fun refreshList() {
        if (mAdapter != null) {
            mAdapter!!.setData(list!!, ClubDetailActivity3.isLeader)
        }
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper!!.notifyDataSetChanged()
        }
    }

    /**
     * Index of this page in the ViewPager, used to filter bus events and passed to the adapter and
     * WrapHeightViewPager.
     */
    var position: Int = -1
    /**
     * Only assigned in newInstance, and only to a WrapHeightViewPager, which is why initView can
     * cast it.
     */
    private var viewPager: ViewPager? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context as Activity
        // Paired with the unregister in onDetach.
        EventBusManager.getInstance().register(this)
        parseBundle()
    }

    override fun onDetach() {
        super.onDetach()
        autoPlayHandler.removeCallbacksAndMessages(null)
        EventBusManager.getInstance().unregister(this)
    }

    /**
     * 读取参数，position 为当前页面在viewpager中处于第几位
     */
    private fun parseBundle() {
        // Absent values default to 0 for flow_type and -1 for position; the !! throws if no
        // arguments bundle was set.
        groupId = arguments?.getString("groupId").toString()
        flow_type = (arguments?.getInt("flow_type", 0))!!
        position = (arguments?.getInt("position", -1))!!
    }

    /**
     * hasLoaded makes this run once per view; onDestroyView resets it, so a recreated view is
     * built again. Earlier observers are removed before observing so results are not handled
     * twice. Status 1 shows the page error, 2 the network error, and 0 with no items the empty
     * view.
     */
    override fun lazyload() {
        if (!hasLoaded) {
            hasLoaded = true
            initView(mRootView)
            initListener()
            viewModel?.liveData?.removeObservers(this)
            viewModel?.liveData?.observe(this,object : Observer<FeedPageResult> {
                override fun onChanged(it: FeedPageResult?) {
                    if (it != null && it.status == 1) {
                        showPageErrorView()
                    }
                    if (it != null && it.status == 2) {
                        showNetErrorView()
                    }
                    if (it != null && it.status == 0) {
                        if (it.list == null || it.list.isEmpty()) {
                            showEmptyView()
                        } else {
                            showContentView()
                            isLoadingMore = false
                            isLastPage = it.isLastPage
                            list = it.list
                            if (mAdapter != null) {
                                mAdapter!!.setData(list!!, ClubDetailActivity3.isLeader)
                            }
                            // The footer is switched to its finished state before the wrapper is
                            // notified, so one redraw shows both.
                            if (isLastPage!!) {
                                if (mLoadMoreWrapper != null) {
                                    mLoadMoreWrapper!!.showLoadComplete()
                                }
                            }
                            if (mLoadMoreWrapper != null) {
                                mLoadMoreWrapper!!.notifyDataSetChanged()
                            }
                        }
                    }

                }
            })
            // viewModel is created in initView, so this is the first call that can reach it.
            loadData()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.circle_fragment_clubdetail_feed
    }

    private var hasLoaded: Boolean = false

    private fun initView(mRootView: View) {

        // A band 180dp above and below the screen's middle; for a 1920px screen at density 3 it
        // spans 420px to 1500px.
        val scaleTop = CommonUtil.getScreenHeight(activity) / 2 - CommonUtil.dip2px(activity, 180f)
        val scaleBottom = CommonUtil.getScreenHeight(activity) / 2 + CommonUtil.dip2px(activity, 180f)
        scrollCalculatorHelper = RecyclerVideoAutoPlay(R.id.video_item_player, scaleTop, scaleBottom)

        // Registers this page's root view under its position with the pager.
        if (viewPager != null){
            (viewPager as WrapHeightViewPager).setObjectForPosition(this.mRootView, position)
        }

        rv = mRootView.findViewById(R.id.rv)
        val swl: SwipeRefreshLayout = mRootView.findViewById(R.id.swl)

        rv?.setRecycledViewPool(recycledViewPool)
        recycledViewPool.setMaxRecycledViews(0, 100)

        mAdapter = ClubDetailFragmentFeedAdapter(mContext!!, groupId,position)
        linearLayoutManager = LinearLayoutManager(mContext)
        rv?.layoutManager = linearLayoutManager

        // Keeps a single decoration if the same RecyclerView is set up again.
        if (rv?.itemDecorationCount!! > 0) {
            rv?.removeItemDecorationAt(0)
        }
        rv?.addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            // Every item gets 8dp on top and 16dp on the sides; only the wrapper's last item,
            // counted through parent.adapter, gets 30dp at the bottom.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = dp8
                outRect.left = dp16
                outRect.right = dp16
                val adapterPosition = parent.getChildAdapterPosition(view)
                if (adapterPosition == parent.adapter?.itemCount!! - 1) {
                    outRect.bottom = dp30//列表最后一条数据距离底部
                }
            }
        })

        // From here on the RecyclerView sees the wrapper, so item counts and change notices pass
        // through it.
        mLoadMoreWrapper =  LoadMoreWrapper(mContext, mAdapter)
        rv?.adapter = mLoadMoreWrapper

        // Scoped to this fragment, so it lives as long as the fragment does.
        viewModel =ViewModelProviders.of(this as Fragment)[ClubDetailFeedViewModel::class.java]

        swl.setOnRefreshListener(RefreshListener(this, swl))
    }


    /**
     * Needs mLoadMoreWrapper and rv from initView, so it must run after it.
     */
    private fun initListener() {
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper!!.setOnLoadListener(object : LoadMoreWrapper.LoadMoreListener {
                override fun onLoadMore() {
                    if (isLoadingMore) {
                        return
                    }
                    if (isLastPage) {
                        if (mLoadMoreWrapper != null) {
                            mLoadMoreWrapper!!.showLoadComplete()
                        }
                        return
                    }
                    // Set before the request so a second trigger returns at once.
                    isLoadingMore = true
                    if (viewModel != null) viewModel?.loadMoreFeed(groupId,flow_type)
                    if (mLoadMoreWrapper != null) {
                        mLoadMoreWrapper!!.showLoadMore()
                    }
                }

                override fun onRetry() {}
            })
        }

        rv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var firstVisibleItem = 0
            var lastVisibleItem: Int = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollCalculatorHelper?.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // These positions go to the helper with their difference as a count; first 3 and
                // last 6 give 3.
                firstVisibleItem = linearLayoutManager!!.findFirstVisibleItemPosition()
                lastVisibleItem = linearLayoutManager!!.findLastVisibleItemPosition()

                if (!mFull) {
                    scrollCalculatorHelper!!.onScroll(
                        recyclerView,
                        firstVisibleItem,
                        lastVisibleItem,
                        lastVisibleItem - firstVisibleItem
                    )
                }
            }
        })
        // Registered on the wrapper, which is the adapter refreshList notifies.
        rv?.getAdapter()?.registerAdapterDataObserver(DetailAdapterChangeObserver(this))
    }

    override fun onNetReload(v: View) {
        super.onNetReload(v)
        loadData()
    }

    fun loadData() {
        if (viewModel != null) viewModel?.fetchAll(groupId,flow_type)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hasLoaded = false
    }

    /**
     * 禁止过快滚动的recycleview
     *
     * @param recycleview
     * @param velocity
     */
    private fun setMaxFlingVelocity(recycleview: RecyclerView?, velocity: Int) {
        if (recycleview == null) {
            return
        }
        try {
            val field = recycleview.javaClass.getDeclaredField("mMaxFlingVelocity")
            field.setAccessible(true)
            field[recycleview] = velocity
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any orientation other than landscape counts as not full.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false
        } else {
            mFull = true
        }
    }

    /**
     * Marks the helper as refreshing, re-enables the one-shot autoplay and reloads. The spinner is
     * turned off after 500ms whether or not the load has finished.
     */
    private class RefreshListener(private val fragment: ClubDetailFeedFragment, private val swl: SwipeRefreshLayout) :
        SwipeRefreshLayout.OnRefreshListener {


        override fun onRefresh() {
            if (fragment.scrollCalculatorHelper != null) {
                fragment.scrollCalculatorHelper!!.setRefresh(true)
            }
            fragment.needAutoPlay = true
            fragment.loadData()
            swl.postDelayed(RefreshRunnable(this), 500L)
        }

        private class RefreshRunnable( var refreshListener: RefreshListener) :Runnable{

            override fun run() {
                refreshListener.swl.isRefreshing = false
            }
        }

    }

    /**
     * Holds the fragment weakly so a pending delayed message does not keep it in memory; the
     * handler binds to the looper of the thread that creates the fragment.
     */
    class AutoPlayHandler : Handler {
        var fragmentRef:WeakReference<ClubDetailFeedFragment>? =  null
        constructor() : super()
        constructor(fragment: ClubDetailFeedFragment) : super(){
            fragmentRef = WeakReference(fragment)
        }


        override  fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    // Does nothing once the fragment has been collected.
                    fragmentRef?.get()?.scrollCalculatorHelper?.onScrollStateChanged(fragmentRef?.get()?.rv, RecyclerView.SCROLL_STATE_IDLE)
                }
            }

        }
    }


    /**
     * Only full data-set changes are handled. Autoplay waits for the next layout so the new item
     * views exist before the helper looks at them.
     */
    private class DetailAdapterChangeObserver(private  var fragment: ClubDetailFeedFragment) : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            if (fragment.mAdapter != null && fragment.mAdapter!!.feedList.size != 0 && fragment.needAutoPlay) {
                val viewTreeObserver = fragment.rv?.viewTreeObserver
                viewTreeObserver?.addOnGlobalLayoutListener(FirstLayoutListener(this))
            }
        }

        private class FirstLayoutListener (private var observer:DetailAdapterChangeObserver): ViewTreeObserver.OnGlobalLayoutListener {

            /**
             * Removes itself first so it runs once per registration, choosing the removal call
             * that the running API level provides.
             */
            override fun onGlobalLayout() {
                val obsrver = observer.fragment.rv!!.viewTreeObserver
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    obsrver.removeOnGlobalLayoutListener(this)
                } else {
                    obsrver.removeGlobalOnLayoutListener(this)
                }

                if (observer.fragment.scrollCalculatorHelper != null) {
                    observer.fragment.scrollCalculatorHelper!!.onScrollStateChanged(observer.fragment.rv, RecyclerView.SCROLL_STATE_IDLE)
                }
                // Later data changes no longer trigger autoplay until a refresh sets this again.
                observer.fragment.needAutoPlay = false
            }
        }
    }

    companion object{

        @JvmStatic
        fun newInstance(viewpager: ViewPager?): ClubDetailFeedFragment {
            val fragment = ClubDetailFeedFragment()
            viewpager.let {
                if (it is WrapHeightViewPager) fragment.viewPager = it
            }
            return fragment
        }

    }
}
