/*
 * Shows a vertically swiped pager of video posts opened from one feed id. The intent extras supply
 * the id, the activity-scoped VideoFeedViewModel loads the detail and the list, and the pager
 * builds one fragment per list entry, with non-video entries shown as an end page. Each page
 * selection updates currentDetailBean, marks it exposed, logs tracking and may request the next
 * batch. EventBus events for comments and shares then adjust the current bean's counts and notify
 * the view model. A back press releases all players and asks the server to roll back videos that
 * were fetched but never shown.
 */
package com.renmera.sns.activity.video

import com.alibaba.android.arouter.facade.annotation.Route
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.common.business.base.AbsActivity
import com.common.business.dialog.CommonDialog
import com.common.business.manager.UserInfoManager
import com.common.business.utils.ViewUtils
import com.renmera.business.utils.KeyboardUtils
import com.renmera.circle.R
import com.renmera.commonui.loadsir.callback.Callback
import com.renmera.commonui.loadsir.callback.LoadingCallback
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.log.annotation.Logable
import com.renmera.net.ApiCallback
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.DocDetailBean
import com.renmera.sns.configs.VideoNavState
import com.renmera.sns.fragment.SingleVideoFeedDetailFragment
import com.renmera.sns.fragment.SingleVideoNoMoreFragment
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.utils.SnsTrackingUtils
import com.renmera.sns.viewmodel.VideoFeedViewModel
import com.renmera.sns.wrapper.EmptyBeanL
import com.renmera.sns.wrapper.EmptyBeanW
import com.renmera.sns.wrapper.ContentBean
import com.renmera.sns.wrapper.DeleteCountBean
import com.renmera.sns.wrapper.ReplyIdBean
import com.renmera.share.model.ShareMediaHolder
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.android.synthetic.main.circle_activity_video_detail2.*
import org.greenrobot.eventbus.Subscribe

@Logable(id = "VideoFeedDetail", arg = "feedId")
@Route(path = "/club/videoFeedDetail")
class VideoFeedDetailActivity : AbsActivity() {

    companion object {
        val SOURCE_TYPE_HOME_PAGE = "homepage"

        val SOURCE_TYPE_POST = "post"
    }

    /**
     * System minimum drag distance in pixels, read in initView and used by the guide overlay to
     * tell a swipe from a tap.
     */
    var mTouchSlop: Int = 0
    /**
     * Id used for every fetch; parseBundle always leaves it containing an underscore.
     */
    var feedId: String = ""
    /**
     * Bean of the page on screen; the detail response sets it first, then each page selection
     * replaces it, and every onEvent branch reads and updates it.
     */
    var currentDetailBean: DocDetailBean.Data? = null
    var source: String = ""
    var traceName: String? = null

    var viewModel: VideoFeedViewModel? = null;
    var customDialog: CommonDialog? = null

    override fun getContentViewId(): Int {
        return R.layout.circle_activity_video_detail2
    }

    override fun defaultPageCallbackList(): MutableList<Callback> {
        return mutableListOf(
                LoadingCallback().also { it.setType(1) }
        )
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        // Unregistered in onBackPressed and onDestroy.
        EventBusManager.getInstance().register(this)
        parseBundle()
        initView()
    }

    /**
     * Retry from the error view repeats the first load with the same id.
     */
    override fun onNetReload(v: View?) {
        super.onNetReload(v)
        viewModel?.fetchAll(feedId)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        GSYVideoManager.releaseAllVideos()
        EventBusManager.getInstance().unregister(this)

        // Collects the ids of video entries that were loaded but never selected, since
        // onPageSelected is the only place hasExposed is set.
        var pullVideoDocsRollIdList = ArrayList<String>()
        viewModel?.videoList?.forEach {
            if (!it.hasExposed && it.localViewType == DocDetailBean.TYPE_VIDEO) {
                pullVideoDocsRollIdList.add(it.docId!!)
            }
        }
        // The rollback runs only for a logged-in user with a known list version, a current bean
        // and at least one unseen video.
        if (UserInfoManager.isLogin() && viewModel?.version != null && currentDetailBean != null
                && pullVideoDocsRollIdList.size > 0) {
            if (currentDetailBean!!.localViewType == DocDetailBean.TYPE_VIDEO) {
                viewModel?.rollbackPullVideoDocs(viewModel!!.version!!, currentDetailBean!!.docId!!, pullVideoDocsRollIdList)
            } else {
                // When the end page is on screen, the anchor is the entry just before the last
                // one; with five entries it reads index 3.
                viewModel?.rollbackPullVideoDocs(viewModel!!.version!!, viewModel?.videoList?.let { it.get((viewModel?.videoList?.size ?: 0) - 2)?.docId }
                        ?: "", pullVideoDocsRollIdList)
            }
        }
    }

    private fun parseBundle() {
        // The docId extra takes priority over feedId when both are present.
        if (this.intent?.extras != null && this.intent?.extras!!.containsKey("docId")) {
            feedId = this.intent?.extras?.getString("docId").toString()
        } else if (intent?.extras != null && intent?.extras!!.containsKey("feedId")) {
            feedId = intent?.extras?.getString("feedId").toString()
        }
        // A bare id gets the post prefix, so 123 becomes post_123, while post_123 stays unchanged.
        if (!feedId.contains("_")) {
            feedId = "post_$feedId"
        }
        source = intent?.extras?.getString("source") ?: ""
        traceName = intent?.extras?.getString("traceName")
    }

    private fun initView() {
        val configuration = ViewConfiguration.get(this)
        mTouchSlop = configuration.scaledTouchSlop;
        // The view model is scoped to this activity, and source and traceName are set on it before
        // fetchAll runs.
        viewModel = ViewModelProvider(this).get(VideoFeedViewModel::class.java)
        viewModel!!.source = source
        viewModel!!.traceName = traceName
        // The top bar is made fully transparent and its share and more icons are hidden.
        this.snstopview.setBgAlpha(0x00)
        ViewUtils.setVisible(snstopview.findViewById(R.id.iv_share), false)
        snstopview.findViewById<View>(R.id.iv_more).visibility = View.GONE

        viewpager2.orientation = ViewPager2.ORIENTATION_VERTICAL
        // One page on each side of the current one is kept alive.
        viewpager2.offscreenPageLimit = 1
        // The pager does not save or restore its own page state, so pages always come from the
        // view model's list.
        viewpager2.isSaveEnabled = false
        // The adapter reads videoList live, so each change to the list must be followed by
        // notifyDataSetChanged, as both observers below do.
        viewpager2.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                val data = viewModel!!.videoList[position]
                return if (data.localViewType == DocDetailBean.TYPE_VIDEO) {
                    SingleVideoFeedDetailFragment.newInstance(data.docId!!, data, position)
                } else {
                    SingleVideoNoMoreFragment.newInstance();
                }
            }

            override fun getItemCount(): Int {
                return viewModel!!.videoList.size
            }
        }
        viewpager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Any page change dismisses the swipe guide.
                layout_more_video_guide.visibility = View.GONE
                currentDetailBean = viewModel!!.videoList[position]
                // Only video pages count as exposed, publish their position, trigger paging and
                // log exposure; the end page does none of these.
                if(currentDetailBean!!.localViewType == DocDetailBean.TYPE_VIDEO){
                    currentDetailBean!!.hasExposed = true
                    viewModel!!.currentTargetLiveData.value = position

                    checkLoadMore(position)

                    val obj = SnsTrackingUtils.generateVideoFeedsJsonObj(currentDetailBean)
                    if (obj != null) {
                        ThirdLog.logTrack(3, "post_detail_page_exposure", obj)
                    }
                }

            }
        })

        // Dark translucent black at the bottom fading to fully transparent at the top, behind the
        // guide.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.colors = intArrayOf(Color.parseColor("#B3000000"), Color.parseColor("#00000000"))
        gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        gradientDrawable.orientation = GradientDrawable.Orientation.BOTTOM_TOP
        v_more_video_top_guide.background = gradientDrawable
        // The overlay returns true for every event, so it consumes the whole gesture and nothing
        // reaches the views beneath it.
        layout_more_video_guide.setOnTouchListener(object : View.OnTouchListener {

            var lastY = 0F

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // 手指按下：记录初始位置
                        lastY = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        // The guide closes on an upward swipe longer than the slop or on a tap
                        // with no vertical movement; with a slop of 24, a press at 500 and a
                        // release at 470 closes it, but a release at 490 does not.
                        if (lastY - event.y > mTouchSlop) {
                            layout_more_video_guide.visibility = View.GONE
                        } else if (lastY == event.y) {
                            layout_more_video_guide.visibility = View.GONE
                        }
                        // 判断滑动方向和距离
                    }
                }
                return true
            }
        })

        //加载feed详情
        viewModel?.fetchAll(feedId)
        viewModel?.feedDetailLiveData?.observe(this, Observer { res ->

            val code = res.code
            // Code 0 shows content, -1 the network error view and -2 the page error view; any
            // other code leaves the page as it is.
            if (code != null && code == 0) {
                currentDetailBean = res.data
                viewpager2.adapter?.notifyDataSetChanged()
                showContentView()
            } else if (res.code != null && res.code == -1) {
                showNetErrorView()
            } else if (res.code != null && res.code == -2) {
                showPageErrorView()
            }
        })
        viewModel?.feedsLoadMoreEvent?.observe(this, Observer {
            viewpager2.adapter?.notifyDataSetChanged()
            // The guide appears only on the first load-more after the preference key is written,
            // so it shows once per install.
            if (!PreferenceHelper.getInstance().contains("VideoFeedTopSlideGuide")) {
                PreferenceHelper.getInstance().setBoolean("VideoFeedTopSlideGuide", true)
                layout_more_video_guide.visibility = View.VISIBLE
            }
        })
    }

    private fun checkLoadMore(currentShowPos: Int) {
        // More items are requested when the selection reaches one of the last two positions; with
        // ten entries, positions 8 and 9 trigger a request and 7 does not.
        if (currentShowPos >= viewModel!!.videoList.size - 2) {
            viewModel!!.queryDocsDetailList("next");
        }
    }

    override fun onResume() {
        super.onResume()
        // Playback follows the activity: it resumes in onResume and pauses in onPause.
        GSYVideoManager.onResume(false)
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onDestroy() {
        EventBusManager.getInstance().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(event: Any) {
        // Events that arrive while the end page is showing are ignored, and this line requires
        // currentDetailBean to be set already.
        if (currentDetailBean!!.localViewType != DocDetailBean.TYPE_VIDEO) {
            return
        }
        if (event is EmptyBeanW) {
            //点击了评论输入框
            showCommentBox()
        } else if (event is ShareMediaHolder.ShareMediaWrapper) {
            val obj = SnsTrackingUtils.generateVideoFeedsJsonObj(currentDetailBean)
            if (obj != null) {
                ThirdLog.logTrack("post_share", obj)
                LeoLog.logElementClick("VideoFeedDetailShareClick", null, obj)
            }
            //分享成功
            pend(SnsApi.addShareNum(currentDetailBean!!.docId, object : ApiCallback<CommonResponse>() {
                override fun onSuccess(commonBean: CommonResponse) {
                    //分享成功
                    viewModel?.feedShareSuccessEvent?.value = currentDetailBean!!.docId
                }
            }))
        } else if (event is ContentBean) {
            //评论
            //发表评论
            if (currentDetailBean!!.commentCnt < 0) {
                currentDetailBean!!.commentCnt = 0
            }
            currentDetailBean!!.commentCnt++
            viewModel?.feedCommentCntChangeEvent?.value = currentDetailBean!!.docId
            val obj = SnsTrackingUtils.generateVideoFeedsJsonObj(currentDetailBean)
            if (obj != null) {
                obj.put("comment_content", event.content)
                ThirdLog.logTrack(3, "post_comment", obj)
                LeoLog.logElementClick("VideoFeedDetailCommentClick", null, obj)
            }
        } else if (event is DeleteCountBean) {
            // The count drops by the number of deleted comments and is clamped at zero, so
            // deleting 5 from 3 leaves 0.
            currentDetailBean!!.commentCnt = currentDetailBean!!.commentCnt - event.deleteNum
            if (currentDetailBean!!.commentCnt < 0) {
                currentDetailBean!!.commentCnt = 0
            }
            viewModel?.feedCommentCntChangeEvent?.value = currentDetailBean!!.docId
            //删除评论成功
        } else if (event is EmptyBeanL) {
            // A single removal lowers the count by one, with the same zero floor.
            currentDetailBean!!.commentCnt = currentDetailBean!!.commentCnt - 1
            if (currentDetailBean!!.commentCnt < 0) {
                currentDetailBean!!.commentCnt = 0
            }
            viewModel?.feedCommentCntChangeEvent?.value = currentDetailBean!!.docId
        } else if (event is ReplyIdBean) {
            //回複成功
            if (currentDetailBean!!.commentCnt < 0) {
                currentDetailBean!!.commentCnt = 0
            }
            currentDetailBean!!.commentCnt++
            viewModel?.feedCommentCntChangeEvent?.value = currentDetailBean!!.docId
        }
    }

    /**
     * Opens the comments screen with the serialized current bean, its docId and type 0; it does
     * nothing before any bean is known.
     */
    fun showCommentBox() {
        if (currentDetailBean == null) {
            return
        }

        val bundle = Bundle()
        bundle.putSerializable("feedDetail", currentDetailBean)
        bundle.putString("feedId", currentDetailBean!!.docId)
        bundle.putInt("type", 0)
        SnsRouter.goToVideoCommentsActivity(this, bundle)
    }

    override fun finish() {
        // The flag is set on every call to finish, including the one that follows a back press.
        VideoNavState.isFromVideoDetail = true
        super.finish()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On a press outside the focused input, the soft keyboard is hidden before the event is
        // dispatched normally.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (KeyboardUtils.isShouldHideInput(v, ev)) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm?.hideSoftInputFromWindow(v!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            return super.dispatchTouchEvent(ev)
        } else {
            // Other events go straight to the window's views, and onTouchEvent runs only if none
            // of them consumed the event.
            return window.superDispatchTouchEvent(ev) || onTouchEvent(ev)
        }
    }


    override fun needWhiteStatusBar(): Boolean {
        return false
    }

}
