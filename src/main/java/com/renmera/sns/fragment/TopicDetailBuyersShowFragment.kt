/*
 * Shows a topic's buyers-show screen: a pull-to-refresh header grid whose header holds the topic
 * summary, feed count and goods card, above a list of feed items. The root view is built once from
 * the fragment arguments. After that, the hosting TopicDetailActivity's presenter calls back into
 * appendFeed, showBuyersShowUI and followStateChanged. mDisableEnd is set by stopRefresh and read
 * by the pull-up handler, so it decides whether another page is requested. Scrolling toggles a
 * floating goods bar and a back-to-top button, using the header height measured after layout.
 */
package com.renmera.sns.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker
import com.common.business.base.BaseFragment
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogConfirmListener
import com.renmera.business.utils.ListViewUtils
import com.renmera.circle.R
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sns.activity.TopicDetailActivity
import com.renmera.sns.adapter.FeedListAdapter
import com.renmera.sns.bean.Feed
import com.renmera.sns.bean.TopicDetailResult
import com.renmera.sns.configs.SnsConfig
import com.renmera.sns.view.GoodsView
import com.lannera.selectshop.view.HeaderGridView
import com.lannera.selectshop.view.PullToRefreshHeaderGridView
import com.renmera.sns.view.SuspendGoodsView
import com.renmera.sns.view.TopicDetailTopView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.ArrayList

/**
 * Requests go through topicDetailActivity's presenter, so the fragment works only inside a
 * TopicDetailActivity.
 */
class TopicDetailBuyersShowFragment : BaseFragment() {

    var activity: Activity? = null
    var topicDetailActivity: TopicDetailActivity? = null
    var pullToRefreshGridView: PullToRefreshHeaderGridView? = null
    var choicenessListAdapter: FeedListAdapter? = null
    var iv_return: View? = null
    var suspend_goodsview: SuspendGoodsView? = null
    var topicTopView: TopicDetailTopView? = null
    var person_feed_num: TextView? = null
    var ll_header: View? = null
    var goodsview: GoodsView? = null

    var topicDetail: TopicDetailResult.TopicDetail? = null
    var feed: ArrayList<Feed>? = null
    /**
     * Used as the topic key for follow, unfollow, refresh and load-more requests. It stays "0"
     * until parseBundle reads the arguments.
     */
    var topicId = "0"
    var TAG = "TopicDetailBuyersShowFragment"

    /**
     * A page with fewer items than this is treated as the last page.
     */
    val PAGESIZE = 20
    val SUSPEN_DELTA_HEIGHT = DensityUtils.dip2px(65)
    /**
     * Stays 0 until the header's posted measurement runs. The scroll listener treats 0 as not yet
     * measured.
     */
    var  headerHeight: Int = 0
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts throw a ClassCastException if the host is a different kind of activity.
        activity = (context) as Activity
        topicDetailActivity = activity as TopicDetailActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated root is cached across view recreation, so arguments are parsed and
        // listeners attached only the first time.
        if (mRootView == null) {
            parseBundle()
            mRootView = inflater.inflate(R.layout.circle_fragment_buyers_show_detail, container, false)
            initView()
            initListener()
            // Shows the data that came in the arguments, so the screen has content before any
            // presenter request returns.
            showBuyersShowUI(topicDetail, feed)
        }
        return mRootView
    }

    private fun initListener() {
        topicTopView?.setOnFollowButtonClickListener(object : TopicDetailTopView.FollowClickListener {
            override fun follow(llFollow: LinearLayout) {
                topicDetailActivity?.presenter?.follow(topicId)
            }

            override fun unFollow(pbFollow: ProgressBar, llFollow: LinearLayout) {
                // Unfollowing asks for confirmation first. Following is sent to the presenter
                // straight away.
                showDialog(pbFollow, llFollow)
            }


        })
        iv_return?.setOnClickListener { view ->
            Tracker.onClick(view)

            // Scrolls the inner grid back to its first row, which is the header.
            pullToRefreshGridView?.let {
                it.refreshableView?.let {
                    it.setSelection(0)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun showDialog(pbFollow: ProgressBar, llFollow: LinearLayout) {
        // The dialog is built once and reused. Its confirm listener is created on that first call,
        // with the views passed in then.
        if (customDialog == null) {
            customDialog = CommonDialog(context, 0)
            customDialog!!.setConfirmListener(object : DialogConfirmListener {

                override fun onDialogConfirmClick(v: View?, dialog: CommonDialog) {
                    dialog.dismiss()
                    topicDetailActivity?.presenter?.cancelFollow(topicId)
                    pbFollow.visibility = View.VISIBLE
                    llFollow.isEnabled = false
                }
            });
        }
        // The texts are set after show() on every call.
        customDialog!!.show()
        customDialog!!.setTitle("温馨提示")
        customDialog!!.setContent("确定不再关注此话题？")
        customDialog!!.setCancelText("取消")
        customDialog!!.setConfirmText("确定")
    }

    private fun initView() {
        suspend_goodsview = mRootView?.findViewById<SuspendGoodsView>(R.id.suspend_goodsview)
        iv_return = mRootView?.findViewById(R.id.iv_return)
        pullToRefreshGridView = mRootView?.findViewById<PullToRefreshHeaderGridView>(R.id.pullToRefreshGridView)
        // The header is inflated without a parent and then added as a grid header. The views below
        // are looked up inside that header, not in mRootView.
        val inflate = LayoutInflater.from(activity).inflate(R.layout.circle_lv_header_feed_deatil, null, false)
        pullToRefreshGridView?.let {
            it.refreshableView?.let {
                it.addHeaderView(inflate);
            }
        }
        ll_header = inflate?.findViewById(R.id.ll_header);
        topicTopView = inflate?.findViewById(R.id.topic_detail_top_view) as TopicDetailTopView
        person_feed_num = inflate?.findViewById(R.id.person_feed_num) as TextView

        goodsview = inflate?.findViewById(R.id.goodsview) as GoodsView
        choicenessListAdapter = FeedListAdapter(activity);
        pullToRefreshGridView?.setAdapter(choicenessListAdapter);

        pullToRefreshGridView?.setOnRefreshListener(object : com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<HeaderGridView> {
            override fun onPullDownToRefresh(refreshView: com.handmark.pulltorefresh.library.PullToRefreshBase<HeaderGridView>) {
                topicDetailActivity?.presenter?.requestAll(topicId);
            }

            override fun onPullUpToRefresh(refreshView: com.handmark.pulltorefresh.library.PullToRefreshBase<HeaderGridView>) {

                // Once the last page has been reached, the pull-up only ends the refresh animation
                // and no request is sent.
                if (mDisableEnd) {
                    stopRefresh(mDisableEnd)
                    return
                }
                topicDetailActivity?.presenter?.requestMoreFeed(topicId);
            }

        })
        pullToRefreshGridView?.setOnScrollListener(onScrollListener)
    }

    /**
     * Handles the presenter's next page. For example, 12 items (below 20) turn load-more off,
     * while 20 keep it on. An empty page still ends the refresh before returning, so the spinner
     * never hangs.
     */
    fun appendFeed(feed: ArrayList<Feed>) {
        if (feed.size < PAGESIZE) {
            stopRefresh(true);
        } else {
            stopRefresh(false);
        }

        if (feed.isEmpty()) {
            return
        }
        choicenessListAdapter?.addList(feed)
    }

    /**
     * Called on first display and again after a pull-down refresh. It replaces the whole list,
     * unlike appendFeed.
     */
    fun showBuyersShowUI(topicDetail: TopicDetailResult.TopicDetail?, feed: ArrayList<Feed>?) {
        refreshTopicInfo(topicDetail)
        //加载feed列表
        choicenessListAdapter?.notifyDataSetChanged()
        // A null feed counts as the last page, so load-more is turned off.
        if (feed == null || feed.size < PAGESIZE) {
            stopRefresh(true);
        } else {
            stopRefresh(false);
        }

        choicenessListAdapter?.setList(feed)

        //商品信息
        if (topicDetail?.goodsInfo != null) {
            // Copies the topic id into the goods info before both goods views receive it.
            topicDetail?.goodsInfo?.topicId = topicDetail.id
            goodsview?.setSceneType(GoodsView.TOPIC_DETIAL)
            suspend_goodsview?.setSceneType(GoodsView.TOPIC_DETIAL)
            suspend_goodsview?.setData(topicDetail?.goodsInfo!!)
            goodsview?.setData(topicDetail?.goodsInfo!!)
        }



        // Posting makes the measurement run after layout. Read earlier, the measured height would
        // still be 0.
        ll_header?.let {
            it?.post(object :Runnable{
                override fun run() {
                    headerHeight = ll_header?.getMeasuredHeight()!!
                            LogUtils.d(TAG, "headerHeight:" + headerHeight)
                }
            })

        }

    }


    /**
     * 刷新顶部信息
     */
    private fun refreshTopicInfo(data: TopicDetailResult.TopicDetail?) {
        if (data == null) {
            return
        }
        topicTopView?.setData(data)
        person_feed_num?.setText("" + data.feedNum.toString())
    }

    /**
     * Set by stopRefresh as soon as it is called, not when the delayed runnable runs, so a pull-up
     * in between already sees the new value.
     */
    private var mDisableEnd: Boolean = false
    private fun stopRefresh(disableEnd: Boolean) {
        mDisableEnd = disableEnd;
        // The refresh completes 300 ms later, and load-more is switched on or off at the same
        // time.
        pullToRefreshGridView?.postDelayed(object : Runnable {
            override fun run() {
                pullToRefreshGridView?.onRefreshComplete()
                if (disableEnd) { //禁用上拉
                    pullToRefreshGridView?.setLoadMore(false);
                } else {
                    pullToRefreshGridView?.setLoadMore(true);
                }
            }

        }, 300)
    }

    private fun parseBundle() {
        // The "topicDetial" key is spelled as it stands. A missing key gives null for the detail
        // and the feed.
        topicDetail = arguments?.getSerializable("topicDetial") as TopicDetailResult.TopicDetail?
        feed = arguments?.getSerializable("feed") as ArrayList<Feed>?
        topicId = arguments?.getString("topicId", "0").toString()
    }

    /**
     * Passes the presenter's follow result to the top view, which updates the follow button
     * itself.
     */
    fun followStateChanged(type: Int, msg: String?) {
        topicTopView?.updataFollowState(type, msg)
    }


    /**
     * Runs on every scroll callback, so both visibility checks are made again each time the list
     * moves.
     */
    var onScrollListener: AbsListView.OnScrollListener = object : AbsListView.OnScrollListener {
        override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {


        }

        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            // This is a pixel offset from ListViewUtils, compared against a threshold that is also
            // in pixels.
            val scroll = ListViewUtils.getScroll(view)
            LogUtils.d(TAG, "scrollY:" + scroll)

            // Shows the floating goods bar once the scroll passes the header height minus 65dp and
            // 86dp. With a 1000px header at density 3 the threshold is 1000 - 195 - 258 = 547px.
            // Until headerHeight is measured it stays 0, and the bar stays hidden until then.
            if (headerHeight > 0 && scroll >= headerHeight - SUSPEN_DELTA_HEIGHT - DensityUtils.dip2px(86))
            {
                //悬浮商品显示
                suspend_goodsview?.setVisibility(View.VISIBLE)
            } else {
                suspend_goodsview?.setVisibility(View.GONE)
            }

            // The back-to-top button appears only after more than SnsConfig.RETURN_COUNT rows have
            // scrolled past the top. Row indices include the header row.
            if (firstVisibleItem > SnsConfig.RETURN_COUNT) {
                iv_return?.setVisibility(View.VISIBLE)
            } else {
                iv_return?.setVisibility(View.GONE)
            }
        }

    }

}
