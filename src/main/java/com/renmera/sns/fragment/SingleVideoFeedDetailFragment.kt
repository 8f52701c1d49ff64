/*
 * Displays one video post of a paged feed and handles the viewer's follow, praise, comment, share
 * and feedback actions on it. newInstance packs the feed id, the serialized DocDetailBean.Data and
 * the page position into arguments. onCreateView reads them back and subscribes to the
 * activity-scoped VideoFeedViewModel. onViewCreated then runs initView, which binds the views and
 * configures the player, so that player must be ready before the position observer starts
 * playback. Click handlers send SnsApi requests through pend, write the result into detailBean,
 * and redraw through setFollowState and setLikeState, so the in-memory bean is the single state
 * the views are drawn from.
 */
package com.renmera.sns.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Vibrator
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.common.business.base.BaseFragment
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogConfirmListener
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.commonui.utils.CDNUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomPopupWindow
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.share.bean.ShareTemp
import com.renmera.share.sharepic.activity.ShareSingleActivity
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.DocDetailBean
import com.renmera.sns.bean.FeedBackOptionBean
import com.renmera.sns.bean.ShareFeedBean
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.utils.SnsTrackingUtils
import com.renmera.sns.utils.SnsViewUtils
import com.renmera.sns.view.ad.CourseAdViews
import com.renmera.sns.view.ad.CommodityAdBinder
import com.renmera.sns.view.ad.CoachAdBinder
import com.renmera.sns.view.ad.StoreAdView
import com.renmera.sns.view.ad.TrainingCampAdViews
import com.renmera.sns.view.video.gsyplayer.EmptyControlVideo
import com.renmera.sns.viewmodel.VideoFeedViewModel
import com.renmera.sns.wrapper.EmptyBeanW
import com.renmera.sns.wrapper.RefreshEvent
import com.makeramen.roundedimageview.RoundedImageView
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import okhttp3.Request

class SingleVideoFeedDetailFragment : BaseFragment() {
    var rootView: View? = null
    /**
     * Filled from the "feedId" argument; the share and comment observers compare against it, and
     * the praise and share requests send it.
     */
    var feedId: String = ""
    var groupId: String = ""
    var attachedActivity: Activity? = null
    var viewModel: VideoFeedViewModel? = null
    /**
     * The post on screen, deserialized from the "feedDetail" argument. The praise, follow and
     * share handlers change it in place, so the counts and badges shown come from this object, not
     * from a reload.
     */
    var detailBean: DocDetailBean.Data? = null
    /**
     * Kept in a field so the click callback passed to its own constructor can dismiss it; replaced
     * each time feedback options arrive.
     */
    var customPopupWindow: CustomPopupWindow? = null
    /**
     * Copied from detailBean in initView only to choose the first follow badge; later changes go
     * to detailBean.isFollow, not to this field.
     */
    var isFollow = -1 // 0=未关注，1=已关注，2=自己 -1=第一次关注状态为初始化
    /**
     * Page index from arguments; matched against currentTargetLiveData to decide when this page
     * plays, and also given to the player as its play position.
     */
    var position = 0
    companion object {
        val TAG = "SingleVideoFeedDetailFragment"
        /**
         * Lives in the companion object, so it is shared by all instances: once any page shows the
         * non-Wi-Fi toast, no other page shows it again while the process lives.
         */
        var isFirstTip: Boolean = true
        /**
         * Stores the values under the keys onCreateView reads; the bean goes through
         * putSerializable, so it must be Serializable and is restored with the arguments if the
         * system recreates the fragment.
         */
        fun newInstance(feedId: String, feedDetailBean: DocDetailBean.Data, position: Int): SingleVideoFeedDetailFragment {
            return SingleVideoFeedDetailFragment().apply {
                val gson = Bundle()
                gson.putString("feedId", feedId)
                gson.putSerializable("feedDetail", feedDetailBean)
                gson.putInt("position", position)
                arguments = gson
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Held for login routing, the personal page link, the share intent and the Wi-Fi check,
        // all of which take this Activity.
        attachedActivity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated, and the observers are attached, only the first time. Later calls
        // return the cached rootView. The observers follow the fragment, not the first view, so
        // they still run for a view that is rebuilt, and a past event is not handled twice.
        if (null == rootView) {
            // Arguments are read before the observers are attached, because those observers
            // compare incoming events against feedId and position.
            feedId = arguments?.getString("feedId").toString()
            detailBean = arguments?.getSerializable("feedDetail") as DocDetailBean.Data
            position = this.arguments?.getInt("position")!!
            rootView = inflater.inflate(R.layout.circle_frag_single_video, container, false)
            // Scoped to the host activity, so every page of the feed shares one view model and
            // receives every event; each observer below filters on feedId or position.
            viewModel = ViewModelProvider(requireActivity()).get(VideoFeedViewModel::class.java)
            // A share event carries a feed id; when it matches, shareCnt is raised by one and the
            // label is redrawn from shareCntString.
            viewModel?.feedShareSuccessEvent?.observe(this) {
                if (feedId == it) {
                    detailBean?.apply { shareCnt++ }
                    requireView().findViewById<TextView>(R.id.tv_share_cnt).text = detailBean!!.shareCntString
                }
            }
            // Only redraws the label from commentCntString; nothing in this fragment changes
            // commentCnt itself.
            viewModel?.feedCommentCntChangeEvent?.observe(this) {
                if (feedId == it) {
                    requireView().findViewById<TextView>(R.id.tv_comment_cnt).text = detailBean!!.commentCntString
                }
            }
            // Null values are skipped. When the feed's current page equals this position, a
            // display type is picked from the video's aspect ratio and playback starts.
            viewModel?.currentTargetLiveData?.observe(this) {
                if (null != it && position == it) {
                    //横
                    if (detailBean!!.videoWidth > detailBean!!.videoHeight) {
                        GSYVideoType.setShowType(0)
                    } else {
                        GSYVideoType.setShowType(4)
                    }
                    // Observers owned by this fragment deliver only once it is started, which is
                    // after onViewCreated, so initView has already set the url, caching and
                    // looping on this player.
                    requireView().findViewById<EmptyControlVideo>(R.id.videoView).startPlayLogic()

                }
            }
        }

        return rootView
    }

    /**
     * Binds every view to detailBean and wires all click handlers. Nearly everything sits inside
     * detailBean?.let, so a null bean leaves the page unbound apart from the long-press listener
     * at the end.
     */
    private fun initView() {
        // Registers the player with the fragment's lifecycle so it receives the fragment's
        // lifecycle events.
        lifecycle?.addObserver(requireView().findViewById<EmptyControlVideo>(R.id.videoView))
        detailBean?.let {
            // item 曝光打点
            val feedObject = SnsTrackingUtils.generateVideoFeedsJsonObj(it)
            if (feedObject != null) {
                // Exposure tracking on the page container under "post_stay"; skipped when no
                // tracking object can be built from the bean.
                ThirdLog.viewExposureTrack(3, requireView().findViewById(R.id.layout_single_video_container), this, "post_stay", feedObject)
            }
            isFollow = it.isFollow
            // Checks run in order: login first, then an empty author id, then the viewer's own
            // post, which is marked 2 and shown as followed without any request.
            requireView().findViewById<FrameLayout>(R.id.layout_click_follow)?.apply {
                ViewUtils.onClick(this) {
                    if (!UserInfoManager.isLogin()) {
                        RouterHelper.goToLogin(attachedActivity, "")
                        return@onClick
                    }
                    if (TextUtils.isEmpty(detailBean!!.authorId)) {
                        return@onClick
                    }
                    if (UserInfoManager.getInstance().userInfo?.user_id == detailBean!!.authorId) { //是自己是隐藏关注
                        setFollowState(true)
                        detailBean!!.isFollow = 2;
                        return@onClick;
                    }
                    //执行关注或取消关注
                    if (detailBean!!.isFollow == 0) {
                        pend(SnsApi.docFollowOrCancelUser(1, detailBean!!.authorId, object : ApiCallback<CommonResponse>() {
                            override fun onSuccess(response: CommonResponse?) {
                                setFollowState(true)
                            }

                            override fun onFailure(api: ApiRequest, task: ApiCallback<*>?, request: Request) {
                                super.onFailure(api, task, request)
                                ToastUtils.showShort("网络出错啦")
                                // A network failure resets the badge to not followed and shows a
                                // toast.
                                setFollowState(false)
                            }

                            override fun onError(apiResponse: ApiResponse?) {
                                super.onError(apiResponse)
                                // An error whose code is 20005 still sets the followed state; any
                                // other error code leaves the badge as it was.
                                if (apiResponse?.code == 20005) {
                                    setFollowState(true)
                                }
                            }
                        }))
                    } else if (detailBean!!.isFollow == 1) {
                        // Unfollow (method 2) waits for the dialog: the request starts only in
                        // sure().
                        SnsViewUtils.showUnFollowDialog(requireActivity(), requireActivity().resources.getString(R.string.circle_sns_unfollow_user), object : SnsViewUtils.UnFollowListener {
                            override fun sure() {
                                pend(SnsApi.docFollowOrCancelUser(2, detailBean!!.authorId, object : ApiCallback<CommonResponse>() {
                                    override fun onSuccess(response: CommonResponse?) {
                                        setFollowState(false)
                                    }

                                    override fun onFailure(api: ApiRequest, task: ApiCallback<*>?, request: Request) {
                                        super.onFailure(api, task, request)
                                        ToastUtils.showShort("网络出错啦")
                                        setFollowState(true)
                                    }

                                    override fun onError(apiResponse: ApiResponse?) {
                                        super.onError(apiResponse)
                                        // An error whose code is 20006 is handled like a
                                        // successful unfollow; other codes change nothing.
                                        if (apiResponse?.code == 20006) {
                                            setFollowState(false)
                                        }
                                    }
                                }))
                            }
                        })
                    }
                    // Built from the bean after the follow logic, so it records the click even
                    // when no request is sent.
                    val jsonObject = SnsTrackingUtils.generateVideoFeedsJsonObj(detailBean)
                    if (jsonObject != null) {
                        ThirdLog.logTrack(3, "post_author_follow", jsonObject)
                        LeoLog.logElementClick("VideoFeedDetailFollowClick", null, jsonObject)
                    }

                }
            }


            // Bottom scrim behind the caption: the first color sits at the bottom and fades upward
            // to transparent.
            val gradientDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                //线性渐变，黑色，透明
                colors = intArrayOf(Color.parseColor("#B3000000"), Color.parseColor("#00000000"))
                gradientType = GradientDrawable.LINEAR_GRADIENT
                orientation = GradientDrawable.Orientation.BOTTOM_TOP
            }
            requireView().findViewById<View>(R.id.v_content_bg).background = gradientDrawable

            // Top scrim, fading from the top edge down to transparent.
            val gradientDrawable1 = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                colors = intArrayOf(Color.parseColor("#66000000"), Color.parseColor("#00000000"))
                gradientType = GradientDrawable.LINEAR_GRADIENT
                orientation = GradientDrawable.Orientation.TOP_BOTTOM
            }
            requireView().findViewById<View>(R.id.v_content_top_bg).background = gradientDrawable1

            // The avatar is requested from the CDN at 40dp square converted to pixels, with a
            // placeholder while it loads; an empty avatar shows the default portrait at once.
            if (!TextUtils.isEmpty(detailBean!!.authorAvatar)) {
                requireView().findViewById<RoundedImageView>(R.id.iv_header)?.apply {
                    ImageUrlUtils.loadImgwithHolder(this, CDNUtils.getImageUrl(detailBean!!.authorAvatar, DensityUtils.dip2px(40), DensityUtils.dip2px(40)), R.mipmap.icon_circle_user_portrait)
                }
            } else {
                requireView().findViewById<RoundedImageView>(R.id.iv_header)?.setImageResource(R.mipmap.common_resources_default_head_portrait)
            }

            requireView().findViewById<RoundedImageView>(R.id.iv_header).setOnClickListener {
                // Uses the current authorId each time it is tapped, not a copy taken at bind time.
                SnsRouter.gotoPersonalHomePage(attachedActivity, detailBean!!.authorId)
                LeoLog.logElementClick("VideoFeedDetailAvatarClick", null)
            }

            // The labels use the bean's preformatted count strings; later updates redraw from the
            // same properties.
            requireView().findViewById<TextView>(R.id.tv_praise_cnt).text = detailBean!!.praiseCntString
            requireView().findViewById<TextView>(R.id.tv_comment_cnt).text = detailBean!!.commentCntString
            requireView().findViewById<TextView>(R.id.tv_share_cnt).text = detailBean!!.shareCntString

            requireView().findViewById<RoundRelativeLayout>(R.id.layout_follow).radius = DensityUtils.dip2px(14)
            // Only state 0 shows the follow button. States 1 and 2 and any other value show the
            // followed mark, which also covers the author's own post.
            if (isFollow == 0) {
                requireView().findViewById<TextView>(R.id.v_follow_no).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.v_follow_yes).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.v_follow_no).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.v_follow_yes).visibility = View.VISIBLE
            }

            // The first image, if there is one, is the cover shown until the video plays.
            val imgUrl = detailBean?.imgUrls?.firstOrNull()
            if (imgUrl != null) {
                requireView().findViewById<EmptyControlVideo>(R.id.videoView)?.apply {
                    loadCoverImage(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, imgUrl), R.mipmap.default_big)
                }
            }

            // isWifiConnected returns true for a null activity, so no toast appears then; the
            // shared flag limits the toast to one showing.
            if (!isWifiConnected(attachedActivity) && isFirstTip) {
                ToastUtils().showCenterToast("当前处于非Wifi环境，请注意流量消耗")
                isFirstTip = false;
            }
            // Only configures the player; playback starts from the currentTargetLiveData observer.
            // The play tag and position tell this page's player apart from the others in the feed.
            GSYVideoOptionBuilder()
                    .setUrl(detailBean?.videoUrl) // 传入原始的视频Url
                    .setCacheWithPlay(true)  // 视频时候需要缓存
                    .setPlayTag(TAG)
                    .setPlayPosition(position)   // 方便获取位置从而获取视频
                    .setLooping(true)
                    .build(requireView().findViewById<EmptyControlVideo>(R.id.videoView))

            // The login check comes first, then tracking, then the toggle.
            requireView().findViewById<LinearLayout>(R.id.layout_praise).setOnClickListener {
                if (!UserInfoManager.isLogin()) {
                    RouterHelper.goToLogin(attachedActivity, "")
                    return@setOnClickListener
                }
                val jsonObject = SnsTrackingUtils.generateVideoFeedsJsonObj(detailBean)
                if (jsonObject != null) {
                    ThirdLog.logTrack(3, "post_detail_praise", jsonObject)
                    LeoLog.logElementClick("VideoFeedDetailPraiseClick", null, jsonObject)
                }

                // Disabled until a request callback re-enables it, so further taps do nothing
                // while a praise request is pending.
                requireView().findViewById<LinearLayout>(R.id.layout_praise).isEnabled = false
                // Toggles against the bean: not praised sends a like, praised sends a cancel.
                if (!detailBean!!.userPraise) {
                    praiseOrCancleFeed(true)

                } else {
                    praiseOrCancleFeed(false)
                }
            }

            // Sets the first icon only; changeNum false keeps the count from the server.
            setLikeState(detailBean!!.userPraise, false)

            requireView().findViewById<LinearLayout>(R.id.layout_comment)?.apply {
                ViewUtils.onClick(this) {
                    if (!UserInfoManager.isLogin()) {
                        RouterHelper.goToLogin(attachedActivity, "")
                        return@onClick
                    }
                    // With zero comments this posts EmptyBeanW on the event bus instead of opening
                    // the comment list.
                    if (detailBean!!.commentCnt == 0) {
                        EventBusManager.getInstance().post(EmptyBeanW())
                    } else {
                        // Passes the bean, feedId and current commentCnt to the comment list
                        // screen.
                        SnsRouter.gotoVideoCommentListActivity(this@SingleVideoFeedDetailFragment.context as Activity, detailBean, feedId, detailBean!!.commentCnt)
                    }
                }
            }

            requireView().findViewById<LinearLayout>(R.id.layout_share)?.apply {
                ViewUtils.onClick(this) {
                    goToShare(feedId)
                }
            }

            // The author name is prefixed with "@"; an empty publish time clears the label instead
            // of leaving a lone "· ".
            requireView().findViewById<TextView>(R.id.tv_author_name).text = "@" + detailBean!!.authorName
            if (!TextUtils.isEmpty(detailBean!!.publishTime)) {
                requireView().findViewById<TextView>(R.id.tv_publish_time).text = "· " + detailBean!!.publishTime
            } else {
                requireView().findViewById<TextView>(R.id.tv_publish_time).text = ""
            }

            // The recommendation strip shows only when goods exist and carry a non-empty
            // recommendation; its icon gets a left-to-right orange gradient.
            if (detailBean!!.goods != null && !TextUtils.isEmpty(detailBean!!.goods!!.recommendation)) {
                requireView().findViewById<RoundConstraintLayout>(R.id.layout_recommendation).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_recommendation).text = detailBean!!.goods!!.recommendation
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(Color.parseColor("#B3FF5A20"), Color.parseColor("#B3FF9343")))
                requireView().findViewById<ImageView>(R.id.iv_recommendation_icon).background = gradientDrawable
            } else {
                requireView().findViewById<RoundConstraintLayout>(R.id.layout_recommendation).visibility = View.GONE
            }

            // Caption order: title, first topic, address with "#", then content, each later part
            // preceded by a space. The bold white span runs from the end of the title to the end
            // of all text. Example: title "Run" and content "fun" give "Run fun", with the span
            // from 3 to 7.
            val sb = StringBuilder()
            if (!TextUtils.isEmpty(detailBean!!.title)) {
                sb.append(detailBean!!.title)
            }
            val highLightStartIndex = sb.length
            if (detailBean!!.topics.isNullOrEmpty().not()) {
                sb.append(" ${detailBean!!.topics!![0]}")
            }
            if (!TextUtils.isEmpty(detailBean!!.address)) {
                sb.append(" #${detailBean!!.address}")
            }
            if (!TextUtils.isEmpty(detailBean!!.content)) {
                sb.append(" ${detailBean!!.content}")
            }
            val totalEndIndex = sb.length
            // An empty caption hides the view and clears its text, so no click handler is
            // attached.
            if (!TextUtils.isEmpty(sb.toString())) {
                toggleEllipsize(requireView().findViewById(R.id.tv_content), sb.toString(), highLightStartIndex, totalEndIndex)
                requireView().findViewById<TextView>(R.id.tv_content)?.apply {
                    ViewUtils.setVisible(this, true)
                    // Tapping the caption opens the comment list even when commentCnt is 0, unlike
                    // the comment button, which posts an event instead.
                    setOnClickListener {
                        if (!UserInfoManager.isLogin()) {
                            RouterHelper.goToLogin(attachedActivity, "")
                            return@setOnClickListener
                        }
                        SnsRouter.gotoVideoCommentListActivity(this@SingleVideoFeedDetailFragment.context as Activity, detailBean, feedId, detailBean!!.commentCnt)
                        LeoLog.logElementClick("VideoFeedDetailContentClick", null)
                    }
                }
            } else {
                requireView().findViewById<TextView>(R.id.tv_content).text = ""
                requireView().findViewById<TextView>(R.id.tv_content)?.apply {
                    ViewUtils.setVisible(this, false)
                }
            }

            // 商品营销信息
            if (detailBean!!.goods != null) {
                // The container is emptied before the single ad view for the goods type is added.
                val container = requireView().findViewById<FrameLayout>(R.id.layout_ad_container)
                container.removeAllViews()

                val commodityInfo = detailBean!!.goods!!
                val context = context
                // Each branch needs the type string and its matching sub-object; an unknown type,
                // or a known type with a null sub-object, hides the container.
                when {
                    "course" == commodityInfo.goodsType && commodityInfo.course != null -> {
                        //添加课程广告条
                        CourseAdViews.addViewInVideo(context, detailBean!!, container)
                    }
                    "coach" == commodityInfo.goodsType && commodityInfo.coach != null -> {
                        //教练
                        CoachAdBinder.addViewInVideo(context, detailBean!!, container)
                    }
                    "market" == commodityInfo.goodsType && commodityInfo.market != null -> {
                        CommodityAdBinder.addViewInVideo(context, detailBean!!, container)
                    }
                    "store" == commodityInfo.goodsType && commodityInfo.store != null -> {
                        StoreAdView.addViewInVideo(context, detailBean!!, container)
                    }
                    "camp" == commodityInfo.goodsType && commodityInfo.camp != null -> {
                        // 训练营
                        TrainingCampAdViews.addViewInVideo(context, detailBean!!, container)
                    }
                    else -> {
                        container.visibility = View.GONE
                    }
                }
            } else {
                requireView().findViewById<FrameLayout>(R.id.layout_ad_container).visibility = View.GONE
            }
        }
        // Vibrates for 100 ms on every long press, before the login check. A logged-in user then
        // has feedback options fetched, and the popup opens when they arrive.
        requireView().findViewById<EmptyControlVideo>(R.id.videoView).setTouchLongPressListener {
            val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            vibrator?.vibrate(100)
            if (!UserInfoManager.isLogin()) {
                RouterHelper.goToLogin(attachedActivity, "")
                return@setTouchLongPressListener
            }
            getFeedbackOption()
        }
    }

    /**
     * 判断是否连接Wifi
     */
    private fun isWifiConnected(context: Context?): Boolean {
        // Returns true when the context is null, false when there is no active network, otherwise
        // whether the active network's type is Wi-Fi.
        if (context != null) {
            val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val activeNetInfo =
                    connectivityManager?.activeNetworkInfo
            if (activeNetInfo != null) {
                return activeNetInfo.type == ConnectivityManager.TYPE_WIFI
            }
        } else {
            return true
        }
        return false
    }

    /**
     * The post's author (isFollow 2) gets only the delete entry; everyone else gets the server's
     * options followed by report. The window receives list.size + 1 as its count. Up to four rows
     * are labelled, and the click ids map to list indexes 0 to 3. Example: two server options give
     * [option1, option2, report], size 3, so 4 is passed.
     */
    private fun showPopWindow(data: FeedBackOptionBean.Data?) {
        val isFollow = detailBean!!.isFollow
        val list = arrayListOf<FeedBackOptionBean.ListBean>()
        if (isFollow == 2) {
            list.add(FeedBackOptionBean.ListBean("feed_delete", "删除"))
        } else {
            if (!data?.list.isNullOrEmpty()) {
                list.addAll(data?.list!!)
            }
            list.add(FeedBackOptionBean.ListBean("feed_report", "举报"))
        }
        // The click handler dismisses the window before acting. It captures list, so each row runs
        // the entry whose value was set as its label below.
        customPopupWindow = CustomPopupWindow(activity, { view ->
            customPopupWindow?.dismiss()
            when (view.id) {
                R.id.tv_popup1 -> {
                    handleFeedOption(list[0])
                }
                R.id.tv_popup2 -> {
                    handleFeedOption(list[1])
                }
                R.id.tv_popup3 -> {
                    handleFeedOption(list[2])
                }
                R.id.tv_popup4 -> {
                    handleFeedOption(list[3])
                }
            }
        }, list.size + 1)

        list.forEachIndexed { index, listBean ->
            when (index) {
                0 -> {
                    customPopupWindow?.setPopup1Text(listBean.value)
                }
                1 -> {
                    customPopupWindow?.setPopup2Text(listBean.value)
                }
                2 -> {
                    customPopupWindow?.setPopup3Text(listBean.value)
                }
                3 -> {
                    customPopupWindow?.setPopup4Text(listBean.value)
                }
            }
        }

        customPopupWindow?.showPopupWindow(requireView().findViewById<FrameLayout>(R.id.layout_single_video_container))
    }

    fun handleFeedOption(listBean: FeedBackOptionBean.ListBean) {
        // Delete opens the confirm dialog, and report opens the report screen with the feed id and
        // tracks it. Any other key is sent as feedback through feedbackDoc.
        if ("feed_delete" == listBean.key) { //删除
            showDialog()
        } else if ("feed_report" == listBean.key) { //举报
            //跳到举报页面
            val args = Bundle()
            args.putString("feedId", detailBean?.feedId)
            SnsRouter.goToReportActivity(activity, 1, args)
            val jsonObject = SnsTrackingUtils.generateVideoFeedsJsonObj(detailBean)
            if (jsonObject != null) {
                jsonObject.put("feedback", "举报")
                ThirdLog.logTrack(3, "post_feedback", jsonObject)
            }
        } else {
            // Key and value are asserted non-null here.
            feedbackDoc(listBean.key!!, listBean.value!!)
        }
    }

    /**
     * The dialog is created on first use and reused; after show(), its title, texts and confirm
     * listener are set again each time.
     */
    fun showDialog() {
        if (null == customDialog) {
            customDialog = CommonDialog(activity, 0)
        }
        customDialog?.let {
            it.show()
            it.setTitle("温馨提示")
            it.setContent("确定要删除这篇帖子吗？")
            it.setCancelText("取消")
            it.setConfirmText("确定")
            it.setConfirmListener(DeleteConfirmListener(this))
        }
    }

    /**
     * A nested class, not inner, that holds the fragment explicitly. On confirm it deletes the
     * post. On success it shows a toast, posts RefreshEvent with the feed id and finishes the host
     * activity.
     */
    private class DeleteConfirmListener(private val fragment: SingleVideoFeedDetailFragment) : DialogConfirmListener {
        override fun onDialogConfirmClick(view: View?, dialog: CommonDialog?) {
            fragment.pend(SnsApi.delFeed(fragment.detailBean?.feedId, object : ApiCallback<CommonResponse?>() {
                override fun onSuccess(response: CommonResponse?) {
                    ToastUtils.showShort("您发布的动态已成功删除")
                    EventBusManager.getInstance().post(RefreshEvent(fragment.detailBean?.feedId))
                    fragment.activity?.finish()
                }
            }))
        }
    }

    /**
     * Only onSuccess is overridden, so the popup opens only when the request succeeds, and it may
     * receive null data; showPopWindow then shows just report or delete.
     */
    fun getFeedbackOption() {
        val docNumber = detailBean!!.docId
        pend(SnsApi.getFeedbackOption(docNumber, object : ApiCallback<FeedBackOptionBean>() {
            override fun onSuccess(response: FeedBackOptionBean?) {
                showPopWindow(response?.data)
            }
        }))
    }

    /**
     * Login is checked again here, since this can be reached from the popup. The success toast and
     * tracking run only after the server accepts the feedback.
     */
    fun feedbackDoc(feedbackKey: String, feedbackValue: String) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(attachedActivity, "")
            return
        }
        val docNumber = detailBean!!.docId
        pend(SnsApi.feedbackDoc(docNumber, feedbackKey, object : ApiCallback<String>() {
            override fun onSuccess(response: String?) {
                ToastUtils.showShort("反馈成功")
                val jsonObject = SnsTrackingUtils.generateVideoFeedsJsonObj(detailBean)
                if (jsonObject != null) {
                    jsonObject.put("feedback", feedbackValue)
                    ThirdLog.logTrack(3, "post_feedback", jsonObject)
                }
            }
        }))
    }

    /**
     * Styles the caption on the next layout pass, then removes itself, so it runs once. Text over
     * 36 characters is cut to 36 and gets "...", and the span bounds are clamped to that new
     * length of 39. Example: a 50-character caption with the span from 10 to 50 becomes 39
     * characters with the span from 10 to 39, so the ellipsis is bold white too. Shorter text
     * keeps its original bounds.
     */
    private class HighlightLayoutListener(private val originText: String, private var mHighLightStartIndex: Int, private var mHighLightEndIndex: Int, private val textView: TextView, private val highLightStartIndex: Int, private val highLightEndIndex: Int) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() { //最多展示36个字
            var text = originText
            if (text.length > 36) {
                text = text.substring(0, 36);
            }
            val showTextLength: Int = text.length
            if (showTextLength < originText.length) {
                text += "..."
                val builder = SpannableStringBuilder(text)
                mHighLightStartIndex = if (mHighLightStartIndex > text.length) {
                    text.length
                } else {
                    mHighLightStartIndex
                }
                mHighLightEndIndex = if (mHighLightEndIndex > text.length) {
                    text.length
                } else {
                    mHighLightEndIndex
                }
                builder.setSpan(ForegroundColorSpan(Color.parseColor("#ffffff")), mHighLightStartIndex, mHighLightEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(StyleSpan(Typeface.BOLD), mHighLightStartIndex, mHighLightEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                textView.text = builder
            } else {
                val builder = SpannableStringBuilder(originText)
                builder.setSpan(ForegroundColorSpan(Color.parseColor("#ffffff")), highLightStartIndex, highLightEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(StyleSpan(Typeface.BOLD), highLightStartIndex, highLightEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                textView.text = builder
            }
            textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }

    }

    /**
     * Empty text does nothing. Otherwise the styling waits for layout through a self-removing
     * listener; both pairs of indexes passed to it come from the same arguments.
     */
    fun toggleEllipsize(textView: TextView, originText: String, highLightStartIndex: Int, highLightEndIndex: Int) {
        if (TextUtils.isEmpty(originText)) {
            return
        }
        textView.viewTreeObserver.addOnGlobalLayoutListener(HighlightLayoutListener(
                originText, highLightStartIndex, highLightEndIndex, textView, highLightStartIndex, highLightEndIndex
        ))
    }

    /**
     * Requests share data, copies it into a ShareTemp, and starts ShareSingleActivity with it
     * serialized to JSON under "shareData". The share count is not changed here; the
     * feedShareSuccessEvent observer handles that.
     */
    fun goToShare(feedId: String) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(attachedActivity, "")
            return
        }
        pend(SnsApi.shareFeed(feedId, object : ApiCallback<ShareFeedBean>() {
            override fun onSuccess(response: ShareFeedBean?) {
                response?.data?.apply {
                    val shareTemp = ShareTemp()
                    shareTemp.imageUrl = pic
                    shareTemp.shareTitle = this.title
                    shareTemp.content = content
                    shareTemp.shareUrl = url
                    // The current activity's class name and title are recorded as the source page
                    // of the share.
                    shareTemp.pageName = requireActivity().javaClass.name
                    shareTemp.pageTitle = requireActivity().title.toString()
                    shareTemp.inBottom = false
                    shareTemp.shareAPIVersionCode = 1
                    shareTemp.shareStyle = 0
                    val intent = Intent(attachedActivity, ShareSingleActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("shareData", JSON.toJSONString(shareTemp))
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }))
    }

    /**
     * Optimistic update: the flag, icon and count change before the request (method 1 likes, 2
     * cancels). On error or failure the flag is flipped back and setLikeState moves the count one
     * step the other way. Example: 10 likes, a tap shows 11, a failure returns it to 10.
     */
    fun praiseOrCancleFeed(like: Boolean) {
        val method = if (like) 1 else 2
        detailBean!!.userPraise = like
        setLikeState(like, true)
        pend(SnsApi.docPraiseOrCancleFeed(method, feedId, object : ApiCallback<CommonResponse?>() {
            override fun onSuccess(response: CommonResponse?) {
                // Every callback re-enables the praise button that the click handler disabled.
                requireView().findViewById<LinearLayout>(R.id.layout_praise).isEnabled = true
            }

            override fun onError(apiResponse: ApiResponse?) {
                requireView().findViewById<LinearLayout>(R.id.layout_praise).isEnabled = true
                detailBean!!.userPraise = !detailBean!!.userPraise
                setLikeState(detailBean!!.userPraise, true)
            }

            override fun onFailure(api: ApiRequest?, task: ApiCallback<*>?, request: Request?) {
                super.onFailure(api, task, request)
                requireView().findViewById<LinearLayout>(R.id.layout_praise).isEnabled = true
                detailBean!!.userPraise = !detailBean!!.userPraise
                setLikeState(detailBean!!.userPraise, true)
            }
        }))
    }

    /**
     * Writes the flag into detailBean as well as setting the icon. With changeNum, praiseCnt moves
     * by exactly one in the matching direction and the label is redrawn.
     */
    fun setLikeState(isLike: Boolean, changeNum: Boolean) {
        if (isLike) {
            detailBean?.userPraise = true
            requireView().findViewById<ImageView>(R.id.iv_like_icon).setImageResource(R.mipmap.circle_ic_video_detail_like)
            if (changeNum) {
                detailBean!!.praiseCnt = detailBean!!.praiseCnt + 1
                requireView().findViewById<TextView>(R.id.tv_praise_cnt).text = detailBean!!.praiseCntString
            }
        } else {
            detailBean?.userPraise = false
            requireView().findViewById<ImageView>(R.id.iv_like_icon).setImageResource(R.mipmap.circle_ic_video_detail_unlike)
            if (changeNum) {
                detailBean!!.praiseCnt = detailBean!!.praiseCnt - 1
                requireView().findViewById<TextView>(R.id.tv_praise_cnt).text = detailBean!!.praiseCntString
            }
        }
    }

    /**
     * Maps true to 1 and false to 0 and never writes 2; the own-post branch of the follow click
     * sets 2 after calling this.
     */
    fun setFollowState(isFollow: Boolean) {
        if (isFollow) {
            detailBean?.isFollow = 1
            requireView().findViewById<TextView>(R.id.v_follow_no).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.v_follow_yes).visibility = View.VISIBLE
        } else {
            detailBean?.isFollow = 0
            requireView().findViewById<TextView>(R.id.v_follow_no).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.v_follow_yes).visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView needs requireView(), which works only from this point on. It runs on every
        // onViewCreated, including when onCreateView returns the cached rootView.
        initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        }
    }

}
