/*
 * Shows one topic's detail page: a header with the topic's info, follower avatars and counts,
 * above a pull-to-refresh grid of feeds. The first view is built from the arguments bundle. After
 * that, showFeedDetailNormalUI, appendFeed and followStateChanged update the view. Pull down, pull
 * up, follow and unfollow are passed to the presenter of the host TopicDetailActivity. stopRefresh
 * sets the shared mDisableEnd flag, which decides whether a later pull-up asks for more feeds.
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
import com.common.business.base.BaseFragment
import com.common.business.dialog.CommonDialog
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.renmera.circle.R
import com.renmera.sns.activity.TopicDetailActivity
import com.renmera.sns.adapter.OldFeedAdapter
import com.renmera.sns.bean.Feed
import com.renmera.sns.bean.TopicDetailResult
import com.renmera.sns.configs.SnsConfig
import com.renmera.sns.utils.SnsTrackingUtils
import com.renmera.sns.utils.SnsViewUtils
import com.lannera.selectshop.view.HeaderGridView
import com.renmera.sns.view.LikeListLayout
import com.lannera.selectshop.view.PullToRefreshHeaderGridView
import com.renmera.sns.view.TopicDetailTopView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class TopicDetailNormalFragment : BaseFragment() {

    var tvFeedNum: TextView? = null
    var tvMemNum: TextView? = null

    // 回到顶部
    var iv_return: View? = null
    var tvPostFeed: TextView? = null
    var layout_empty_feed: View? = null

    // 加载更多
    private var mDisableEnd = false
    var pullToRefreshGridView: PullToRefreshHeaderGridView? = null
    var memListLayout: LikeListLayout? = null
    var topicTopView: TopicDetailTopView? = null

    // 数据
    var feed: ArrayList<Feed>? = null
    var choicenessListAdapter: OldFeedAdapter? = null
    /**
     * Stays "0" until parseBundle reads the "topicId" argument, and every presenter request uses
     * this value.
     */
    var topicId: String = "0"
    var topicDetail: TopicDetailResult.TopicDetail? = null
    var topicName: String = ""

    var activity: Activity? = null
    var topicDetailActivity: TopicDetailActivity? = null
    var topicMemberList: ArrayList<TopicDetailResult.Member>? = null

    /**
     * The return-to-top button appears only when the first visible row index is strictly greater
     * than SnsConfig.RETURN_COUNT. With a threshold of 10, row 11 at the top shows it and row 10
     * hides it again.
     */
    var onScrollListener: AbsListView.OnScrollListener = object : AbsListView.OnScrollListener {
        override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            if (firstVisibleItem > SnsConfig.RETURN_COUNT) {
                if (iv_return != null) {
                    iv_return?.setVisibility(View.VISIBLE)
                }
            } else {
                if (iv_return != null) {
                    iv_return?.setVisibility(View.GONE)
                }
            }
        }

        override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts throw if the host is not a TopicDetailActivity, so this fragment works only
        // inside that activity, and the presenter is reached through it.
        activity = context as Activity
        topicDetailActivity = activity as TopicDetailActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is built and filled once. Later calls return the cached view without
        // reading the arguments again.
        if (mRootView == null) {
            parseBundle()
            mRootView = inflater.inflate(R.layout.circle_fragment_topic_detail_normal, container, false)
            initView()
            initListener()
            // The first render uses the bundle data. It must run after initView, because
            // refreshTopicInfo and the adapter use views found there.
            this.showFeedDetailNormalUI(topicDetail, feed)
        }
        return mRootView
    }

    private fun initListener() {
        // Follow goes straight to the presenter, while unfollow first asks for confirmation
        // through showDialog.
        topicTopView?.setOnFollowButtonClickListener(object : TopicDetailTopView.FollowClickListener {
            override fun follow(llFollow: LinearLayout) {
                topicDetailActivity?.presenter?.follow(topicId)
            }

            override fun unFollow(pbFollow: ProgressBar, llFollow: LinearLayout) {
                showDialog(pbFollow, llFollow)
            }
        })

        tvPostFeed?.setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            val bundle = Bundle()
            bundle.putString(SnsConfig.TopicExtra.topicId, topicId)
            bundle.putString(SnsConfig.TopicExtra.topicName, topicName)
            // The topic id and name go to the post screen under the SnsConfig.TopicExtra keys.
            com.renmera.sns.utils.SnsRouter.goToPostMessageActivity(activity, "3", bundle)
            SnsTrackingUtils.elementClick("ClubTopicDetailPartakeTopicClick", "ClubTopicDetail")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        iv_return?.setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            // Row 0 is the header view, so this scrolls back to the topic info.
            pullToRefreshGridView?.refreshableView?.setSelection(0)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun showDialog(pbFollow: ProgressBar, llFollow: LinearLayout) {
        // The dialog and its confirm listener are created only on the first call. Later calls
        // reuse them, so the listener keeps the pbFollow and llFollow passed the first time.
        if (customDialog == null) {
            customDialog = CommonDialog(context, 0)
            customDialog?.setConfirmListener { view, commonDialog ->
                commonDialog.dismiss()
                topicDetailActivity?.presenter?.cancelFollow(topicId)
                // The progress bar is shown and the follow layout is disabled so the cancel
                // request cannot be sent twice from this button.
                pbFollow.visibility = View.VISIBLE
                llFollow.isEnabled = false
            }
        }
        // The title and button texts are set again after show on every call.
        customDialog?.show()
        customDialog?.setTitle("温馨提示")
        customDialog?.setContent("确定不再关注此话题？")
        customDialog?.setCancelText("取消")
        customDialog?.setConfirmText("确定")
    }

    private fun initView() {
        iv_return = mRootView.findViewById<View>(R.id.iv_return)
        tvPostFeed = mRootView.findViewById<View>(R.id.post_feed) as TextView
        pullToRefreshGridView = mRootView.findViewById<PullToRefreshHeaderGridView>(R.id.pullToRefreshGridView)

        // The header is inflated without a parent. The empty-feed layout, top view, member list
        // and both counters are looked up in this header, not in mRootView.
        val normalHeaderView = LayoutInflater.from(activity).inflate(R.layout.circle_topic_detail_header_normal, null, false)
        layout_empty_feed = normalHeaderView.findViewById(R.id.layout_empty_feed)
        pullToRefreshGridView?.refreshableView?.addHeaderView(normalHeaderView)
        topicTopView = normalHeaderView.findViewById(R.id.topic_detail_top_view)
        choicenessListAdapter = OldFeedAdapter(activity)
        pullToRefreshGridView?.setAdapter(choicenessListAdapter)
        pullToRefreshGridView?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<HeaderGridView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<HeaderGridView>) {
                topicDetailActivity?.presenter?.requestAll(topicId)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<HeaderGridView>) {
                // Once stopRefresh(true) has recorded that no more pages exist, a pull-up only
                // ends the refresh animation and sends no request.
                if (mDisableEnd) {
                    stopRefresh(mDisableEnd)
                } else {
                    topicDetailActivity?.presenter?.requestMoreFeed(topicId)
                }
            }
        })
        pullToRefreshGridView?.setOnScrollListener(onScrollListener)

        memListLayout = normalHeaderView.findViewById<View>(R.id.member_list_layout) as LikeListLayout
        memListLayout?.setItemClickListener(object : LikeListLayout.OnLikeActionListener {
            override fun itemClick(position: Int) {
                // An empty list is ignored. The position indexes topicMemberList directly, which
                // works because refreshTopicInfo builds the avatars in the same order.
                if (topicMemberList != null) {
                    if (topicMemberList!!.size > 0) {
                        val userId = topicMemberList?.get(position)?.userId
                        com.renmera.sns.utils.SnsRouter.gotoPersonalHomePage(activity, userId)
                        SnsTrackingUtils.elementClick("ClubTopicDetailMemberItemClick", "ClubTopicDetail")
                    }
                }
            }

            override fun moreClick() {
                val bundle = Bundle()
                // The member list screen gets the topic id under the "identifier" key.
                bundle.putString("identifier", topicId)
                com.renmera.sns.utils.SnsRouter.goToMemberListActivity(activity, "2", bundle)
            }
        })

        tvFeedNum = normalHeaderView.findViewById<View>(R.id.person_feed_num) as TextView
        tvMemNum = normalHeaderView.findViewById<View>(R.id.topic_member_num) as TextView
    }

    fun appendFeed(feed: ArrayList<Feed>) {
        // A page size of 20 marks the last page. For example, 15 items turn load-more off, and 20
        // items leave it on. An empty page also turns it off and adds nothing.
        if (feed.size < 20) {
            stopRefresh(true)
        } else {
            stopRefresh(false)
        }
        if (feed.isNotEmpty()) {
            choicenessListAdapter?.addList(feed)
        }
    }

    fun showFeedDetailNormalUI(topicDetail: TopicDetailResult.TopicDetail?, feed: ArrayList<Feed>?) {
        refreshTopicInfo(topicDetail)
        // Unlike appendFeed, this replaces the whole list. A null feed or fewer than 20 items
        // disables loading more.
        choicenessListAdapter?.notifyDataSetChanged()
        if (feed != null && feed.size >= 20) {
            stopRefresh(false)
        } else {
            stopRefresh(true)
        }
        choicenessListAdapter?.setList(feed)
    }

    private fun refreshTopicInfo(data: TopicDetailResult.TopicDetail?) {
        if (data == null) return

        topicTopView?.setData(data)
        val memNum = data.followNum
        // The follower count is shown as plain text.
        tvMemNum?.text = "" + memNum.toString()

        val memList = ArrayList<String>()
        topicMemberList = data.memberList
        if (topicMemberList != null) {
            for (member in topicMemberList!!) {
                // Coaches show coachHeadImg and others show headPic. One avatar is added per
                // member, so avatar positions match member positions.
                if (SnsViewUtils.isCoach(member.coachNickName)) {
                    memList.add(member.coachHeadImg)
                } else {
                    memList.add(member.headPic)
                }
            }
        }
        memListLayout?.setData(memList)

        val feedNum = data.feedNum
        tvFeedNum?.text = "" + feedNum.toString()
        // The empty-feed hint depends on the feedNum count, not on the feed list. It is shown for
        // 0 or any negative value.
        if (feedNum > 0) {
            layout_empty_feed?.visibility = View.GONE
        } else {
            layout_empty_feed?.visibility = View.VISIBLE
        }
    }

    private fun parseBundle() {
        // The topic detail is read under the key "topicDetial". If arguments is null, the two
        // toString() calls below store the text "null" instead of the "0" default.
        topicDetail = arguments?.getSerializable("topicDetial") as TopicDetailResult.TopicDetail?
        feed = arguments?.getSerializable("feed") as ArrayList<Feed>?
        topicId = arguments?.getString("topicId", "0").toString()
        topicName = arguments?.getString("topicName", "0").toString()
    }

    /**
     * The flag is set at once, so the next pull-up already sees it. The complete and load-more
     * changes run 300 ms later on the grid's view queue.
     */
    private fun stopRefresh(disableEnd: Boolean) {
        mDisableEnd = disableEnd
        pullToRefreshGridView?.postDelayed({
            pullToRefreshGridView?.onRefreshComplete()
            if (disableEnd) {
                pullToRefreshGridView?.setLoadMore(false)
            } else {
                pullToRefreshGridView?.setLoadMore(true)
            }
        }, 300)

    }

    /**
     * The type and message go unchanged to the top view, which updates the follow button.
     */
    fun followStateChanged(type: Int, msg: String?) {
        topicTopView?.updataFollowState(type, msg)
    }

}
