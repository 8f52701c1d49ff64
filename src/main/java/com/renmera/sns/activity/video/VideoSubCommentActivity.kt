/*
 * Shows a paged list of the replies under one root comment of a video feed, in a panel three
 * quarters of the display tall. onCreate reads the intent extras, builds the list inside a
 * LoadMoreWrapper, attaches listeners, then fetches page 1. getFeedComment is the only fetch path:
 * page 1 rebuilds the list with its header rows, and later pages append to it. The fields page,
 * isLoadingMore and isLastPage are shared by the load-more listener, the event handler and the
 * fetch callback.
 */
package com.renmera.sns.activity.video

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.business.base.BaseActivity
import com.common.business.utils.ViewUtils
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.sns.adapter.VideoSubCommentListAdapter
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.DocDetailBean
import com.renmera.sns.bean.VideoFeedCommentsResponse
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.wrapper.EmptyBeanL
import com.renmera.sns.wrapper.ReplyIdBean
import kotlinx.android.synthetic.main.circle_act_comment_detail.*
import org.greenrobot.eventbus.Subscribe
import kotlin.math.roundToInt

class VideoSubCommentActivity : BaseActivity() {

    /**
     * The adapter is given this same list, so rows are changed in place and then shown by
     * notifying the wrapper.
     */
    var list = ArrayList<VideoFeedCommentsResponse.DataBean>()
    var mAdapter: VideoSubCommentListAdapter? = null
    var mLoadMoreWrapper: LoadMoreWrapper? = null
    /**
     * Page numbers start at 1, and both bus events reset the page to 1 so the whole list is
     * rebuilt.
     */
    var page = 1
    val pageSize = 20
    var isLoadingMore = false
    var isLastPage = false
    var rootReply: VideoFeedCommentsResponse.DataBean? = null
    /**
     * The count is kept on the client: it goes up on ReplyIdBean and down on EmptyBeanL, and
     * tv_comment_num shows it only after a fetch succeeds.
     */
    var replyNum = 0
    var feedDetail: DocDetailBean.Data? = null
    var feedId = ""
    var replyId = ""
    override fun needWhiteStatusBar(): Boolean {
        return false
    }

    @Subscribe
    fun onEvent(event: Any){
        if (event is ReplyIdBean) {
            replyNum++
            page = 1
            getFeedComment()
        } else if (event is EmptyBeanL) {
            replyNum--
            page = 1

            // A deletion toast is shown before the reload.
            ToastUtils.showShort("您已成功删除该评论")
            getFeedComment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(com.renmera.share.R.anim.alpha_in_100,0);
        setContentView(com.renmera.circle.R.layout.circle_act_comment_detail)

        // Registration happens before the first fetch, so an event that arrives during it is not
        // lost; onDestroy unregisters.
        EventBusManager.getInstance().register(this)
        parseBundle()
        // initView has to run before initListener, because the load listener is set on
        // mLoadMoreWrapper, which stays null until initView creates it.
        initView()
        initListener()
        getFeedComment()
    }



    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }

    private fun parseBundle() {
        rootReply = intent?.extras?.getSerializable("rootReply") as VideoFeedCommentsResponse.DataBean?
        replyNum = intent?.extras?.getInt("replyNum")!!
        if (rootReply != null) {
            // Without a rootReply, replyId stays empty and no root or divider row is added.
            replyId = rootReply!!.id
        }
        feedId = intent?.extras?.getString("feedId").toString()
        feedDetail = intent?.extras?.getSerializable("feedDetail") as? DocDetailBean.Data
    }

    fun showCommentBox() {
        val bundle = Bundle()
        bundle.putSerializable("feedDetail", feedDetail)
        bundle.putString("feedId", feedId)
        bundle.putString("replyId", replyId)
        // The type of 1, together with replyId, sends the composer the context of a reply under
        // this root.
        bundle.putInt("type", 1)
        SnsRouter.goToVideoCommentsActivity(this, bundle)
    }

    private fun initListener() {
        ViewUtils.onClick(iv_close) {
            finish()
        }
        ViewUtils.onClick(ll_show_comment_box) {
            showCommentBox()
        }
        mLoadMoreWrapper?.setOnLoadListener(object : LoadMoreWrapper.LoadMoreListener {
            override fun onLoadMore() {
                // Blocks a second request for the next page until the answer clears the flag.
                if (isLoadingMore) return
                if (isLastPage) {
                    mLoadMoreWrapper?.showLoadComplete()
                    return
                }
                isLoadingMore = true
                //加载中...
                page += 1
                getFeedComment()
            }

            override fun onRetry() {

            }
        })
    }

    private fun getFeedComment() {
        pend(SnsApi.getSubReplyList(feedId, replyId, page, pageSize, object : ApiCallback<VideoFeedCommentsResponse>() {
            override fun onSuccess(res: VideoFeedCommentsResponse) {
                isLoadingMore = false
                // Page 1 puts the rows in this order: the root (uiType 1), a divider (0), an
                // empty-state row (2) if there are no replies, then the replies (3). For example,
                // a root with 5 replies gives 7 rows.
                if (page == 1) {
                    list.clear()
                    rootReply?.let {
                        it.uiType = 1
                        list.add(it)
                    }

                    if (rootReply != null) {
                        list.add(VideoFeedCommentsResponse.DataBean().apply { uiType = 0 })
                    }
                    if (res.data.isNullOrEmpty()) {
                        list.add(VideoFeedCommentsResponse.DataBean().apply { uiType = 2 })
                    }
                }
                res.data?.forEach {
                    it.uiType = 3
                }
                res.data?.let { list.addAll(it) }
                // A short page marks the end. Returning 19 of 20 sets isLastPage, 20 of 20 does
                // not, and null data leaves it false.
                isLastPage = res.data != null && res.data.size < pageSize

                if (isLastPage) {
                    mLoadMoreWrapper?.showLoadComplete()
                } else {
                    mLoadMoreWrapper?.showLoadMore()
                }
                mLoadMoreWrapper?.notifyDataSetChanged()
                if (page == 1) {
                    // After a reload, the list scrolls back to the root row.
                    rv.smoothScrollToPosition(0)
                }
                tv_comment_num.text = "共${replyNum}条评论"
            }

            override fun onComplete() {
                // A failed page is asked for again by the next load-more.
                if (isLoadingMore) page -= 1
                isLoadingMore = false
            }
        }))
    }

    private fun initView() {

        //设置宽高
        val params = ll_comment.layoutParams
        // On a 2000px display the panel is 1500px tall. On a density-3 screen the list loses
        // 109dp, which is 327px, leaving 1173px.
        params.height = (DensityUtils.getDisplayHeight()* 0.75f).roundToInt()
        ll_comment.layoutParams = params

        val params2 = rv.layoutParams
        params2.height = (DensityUtils.getDisplayHeight()* 0.75f - DensityUtils.dip2px(109)).roundToInt()
        rv.layoutParams = params2
        rv.layoutManager = LinearLayoutManager(this)
        mAdapter = VideoSubCommentListAdapter(this,feedDetail , feedId, replyId, list)
        mLoadMoreWrapper = LoadMoreWrapper(this, mAdapter)
        rv.adapter = mLoadMoreWrapper
    }

    override fun finish() {
        super.finish()
        // Swaps the default exit animation for a fade, matching the fade-in that onCreate sets.
        overridePendingTransition(0,com.renmera.share.R.anim.alpha_out_100);
    }
}
