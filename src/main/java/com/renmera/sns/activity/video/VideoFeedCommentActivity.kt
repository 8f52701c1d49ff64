/*
 * Shows a feed's comments in a panel three quarters of the screen high, with the feed detail as
 * the first row and root replies paged 20 at a time beneath it. The intent supplies the feed, its
 * id and a starting reply count. onCreate registers for bus events, builds the list and adapter,
 * wires the clicks and load-more, then fetches page 1. Bus events keep replyNum in step: a new or
 * deleted comment resets to page 1 and refetches, while a new sub-reply fetches one sub-reply and
 * patches the matching row in place. The adapter holds the shared list, so every fetch changes
 * that list and then notifies the wrapper.
 */
package com.renmera.sns.activity.video

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.common.business.base.BaseActivity
import com.common.business.utils.ViewUtils
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper
import com.renmera.circle.R
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sns.adapter.VideoFeedCommentListAdapter
import com.renmera.sns.adapter.VideoFeedCommentListAdapter.ListItem
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.DocDetailBean
import com.renmera.sns.bean.VideoFeedCommentsResponse
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.wrapper.ContentBean
import com.renmera.sns.wrapper.DeleteCountBean
import com.renmera.sns.wrapper.EmptyBeanL
import com.renmera.sns.wrapper.ReplyIdBean

import kotlinx.android.synthetic.main.circle_activity_video_feed_comment.*

import org.greenrobot.eventbus.Subscribe

import kotlin.math.roundToInt

class VideoFeedCommentActivity : BaseActivity() {
    /**
     * The adapter built in initView holds this same list, so it must be changed in place;
     * assigning a new list would detach it from the adapter.
     */
    var list: ArrayList<ListItem> = ArrayList()
    var mAdapter: VideoFeedCommentListAdapter? = null
    var mLoadMoreWrapper: LoadMoreWrapper? = null
    /**
     * Set from each root-page response when fewer than pageSize items arrive; load-more then stops
     * requesting further pages.
     */
    var isLastPage = false
    var page = 1
    val pageSize = 20
    var feedId: String = ""
    var sourceType: String? = null
    var feedDetail: DocDetailBean.Data? = null
    /**
     * Count shown in the header; it starts from the intent and is then changed locally by bus
     * events, never by the server response.
     */
    var replyNum: Int = 0

    @Subscribe
    fun onEvent(event: Any) {
        if (event is ContentBean) {
            // A negative count is floored to zero before the increment, so -2 becomes 1, not -1.
            if (replyNum < 0) {
                replyNum = 0
            }
            replyNum++
            page = 1
            getFeedComment()
        } else if (event is DeleteCountBean) {
            // Example: replyNum 3 with deleteNum 5 gives -2, which is clamped to 0.
            replyNum -= event.deleteNum
            if (replyNum < 0) {
                replyNum = 0
            }
            // Resetting page makes getFeedComment clear the list and reload from the first page,
            // dropping any later pages already loaded.
            page = 1
            getFeedComment()
        }else if (event is EmptyBeanL) {
            replyNum-=1
            if (replyNum < 0) {
                replyNum = 0
            }
            page = 1
            getFeedComment()
        } else if (event is ReplyIdBean) {
            if (replyNum < 0) {
                replyNum = 0
            }
            // Unlike the other events, the page is not reset here; only the parent row is
            // refreshed.
            replyNum++
            getSubFeedComment(event.replyId)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(com.renmera.share.R.anim.alpha_in_100, 0)
        setContentView(R.layout.circle_activity_video_feed_comment)
        // Registered before the first fetch and unregistered in onDestroy.
        EventBusManager.getInstance().register(this)
        parseBundle()
        initView()
        initListener()
        getFeedComment()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }


    private fun parseBundle() {
        feedDetail = intent?.extras?.getSerializable("feedDetail") as? DocDetailBean.Data
        feedId = intent?.extras?.getString("feedId").toString()
        sourceType = intent?.extras?.getString("sourceType")
        // getInt gives 0 for a missing key; the throw fires only when the intent has no extras at
        // all.
        replyNum = intent?.extras?.getInt("replyNum") ?: throw NullPointerException()
    }

    private fun initListener() {
        ViewUtils.onClick(findViewById<View>(R.id.view)) {
            finish()
        }
        ViewUtils.onClick(findViewById<ImageView>(R.id.iv_close)) {
            finish()
        }
        ViewUtils.onClick(findViewById<LinearLayout>(R.id.ll_show_comment_box)) {
            showCommentBox()
        }
        // initView has already run, so mLoadMoreWrapper is set; if the calls were reordered, the
        // ?. call would skip attaching the listener without any error.
        mLoadMoreWrapper?.setOnLoadListener(object : LoadMoreWrapper.LoadMoreListener {
            override fun onLoadMore() {
                // On the last page the footer is switched to complete and no request is made.
                if (isLastPage) {
                    mLoadMoreWrapper!!.showLoadComplete()
                    return
                }
                // page is advanced before the request because getFeedComment reads it to decide
                // whether to clear the list.
                ++page
                getFeedComment()
            }

            override fun onRetry() {
            }
        })
    }

    /**
     * Passes the same feed detail and id that this screen received, with type 0, to the comment
     * screen.
     */
    fun showCommentBox() {
        val bundle = Bundle()
        bundle.putSerializable("feedDetail", feedDetail)
        bundle.putString("feedId", feedId)
        bundle.putInt("type", 0)
        SnsRouter.goToVideoCommentsActivity(this, bundle)
    }

    private fun getFeedComment() {
        pend(SnsApi.getRootReplyList(feedId, page, pageSize, object : ApiCallback<VideoFeedCommentsResponse>() {
            override fun onSuccess(videoFeedCommentsResponse: VideoFeedCommentsResponse) {
                // The label shows the local replyNum whenever a page has replies; an empty first
                // page forces 0, and an empty later page leaves it unchanged.
                if (videoFeedCommentsResponse.data != null && videoFeedCommentsResponse.data!!.isNotEmpty()) {
                    tv_comment_num.text = "共${replyNum}条评论"

                } else if (page == 1) {
                    tv_comment_num.text = "共0条评论"
                }
                // Page 1 rebuilds the list: clear it, add the feed row at index 0 if feedDetail
                // exists, then append the comments.
                if (page == 1) {
                    list.clear()
                    if (feedDetail != null) list.add(ListItem(VideoFeedCommentListAdapter.TYPE_FEED, feedDetail!!))
                }
                videoFeedCommentsResponse.data?.forEach {
                    list.add(ListItem(VideoFeedCommentListAdapter.TYPE_COMMENT, it))
                }
                // Because the feed row is part of the list, the empty view shows only when
                // feedDetail is null and no comments came back.
                ViewUtils.setVisible(ll_empty_comment, list.isEmpty())
                ViewUtils.setVisible(rv, !list.isEmpty())
                // A null data field leaves isLastPage false; with pageSize 20, a page of 20 allows
                // another request, while a page of 7 ends paging.
                isLastPage = videoFeedCommentsResponse.data != null && videoFeedCommentsResponse.data!!.size < pageSize
                if (isLastPage) {
                    mLoadMoreWrapper?.showLoadComplete()
                } else {
                    mLoadMoreWrapper?.showLoadMore()
                }
                // The wrapper is notified, not mAdapter, because the RecyclerView holds the
                // wrapper and the wrapper adds the footer row.
                mLoadMoreWrapper?.notifyDataSetChanged()

                if (page == 1) rv.smoothScrollToPosition(0)
            }

        }))
    }

    /**
     * 获取二级评论列表
     */
    private fun getSubFeedComment(replyId: String) {
        // Requests page 1 with a page size of 1, so at most one sub-reply is fetched.
        pend(SnsApi.getSubReplyList(feedId, replyId, 1, 1, object : ApiCallback<VideoFeedCommentsResponse>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(videoFeedCommentsResponse: VideoFeedCommentsResponse) {
                // The label is updated before the data check, so the incremented count shows even
                // when nothing comes back.
                tv_comment_num.text = "共${replyNum}条评论"
                if (videoFeedCommentsResponse.data != null && videoFeedCommentsResponse.data!!.size > 0) {
                    val bean = videoFeedCommentsResponse.data!![0]

                    // Finds the first comment row whose id is non-blank and equals replyId; the
                    // type check skips the feed row.
                    for (item in list) {
                        if (item.type == VideoFeedCommentListAdapter.TYPE_COMMENT){
                            val commentBean = item.commentBean!!
                            if (StringUtils.isNotBlank(commentBean.id) && commentBean.id == replyId) {
                                // The row's sub-replier is replaced with the fetched replier, and
                                // that object's content is overwritten with the reply text.
                                commentBean.subreplier = bean.replier
                                commentBean.subreplier?.let {it.content=bean.content }
                                // Bumps the row's own reply count; when no row matches, the list
                                // is unchanged but the wrapper is still notified.
                                commentBean.replyNum += 1
                                break
                            }
                        }
                    }
                    mLoadMoreWrapper?.notifyDataSetChanged()
                }
            }

        }))
    }

    private fun initView() {
        val params = ll_comment.layoutParams
        // Example: a 2000 px display gives a 1500 px panel.
        params.height = (DensityUtils.getDisplayHeight() * 0.75f).roundToInt()
        ll_comment.layoutParams = params

        val rvParams = rv.layoutParams
        // The list gets the panel height minus 109 dp converted to pixels, leaving room for the
        // header and input bar inside the panel.
        rvParams.height = (DensityUtils.getDisplayHeight() * 0.75f - DensityUtils.dip2px(109)).roundToInt()
        rv.layoutParams = rvParams

        rv.layoutManager = LinearLayoutManager(this)
        mAdapter = VideoFeedCommentListAdapter(this, feedDetail, feedId, list)
        // The wrapper holds the adapter and is the one set on the RecyclerView.
        mLoadMoreWrapper = LoadMoreWrapper(this, mAdapter)
        rv.adapter = mLoadMoreWrapper
    }

    override fun needWhiteStatusBar(): Boolean {
        return false
    }

    /**
     * Every close path, including the backdrop and close button, comes through here and gets the
     * fade-out that matches the fade-in from onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, com.renmera.share.R.anim.alpha_out_100)
    }

}
