/*
 * Renders one feed card for a club or follow list: bindData stores the Feed in item, rebuilds the
 * moderator option list, and fills the header, text, topic, video or image grid, counts and like
 * state. It also rewires every click so that each one reads item when it fires. Moderator actions
 * call SnsApi, and on success they rebind the card only if it still shows the same Feed, since the
 * view may have been rebound meanwhile. Likes update the count optimistically in doLike, which
 * keeps the count in the like TextView's tag, and PraiseCallback rolls the change back on failure.
 * bindData must run before any click, because the listeners dereference item with !!.
 */
package com.renmera.sns.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.common.business.base.BaseActivity
import com.common.business.bean.UserInfoBean
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogConfirmListener
import com.common.business.manager.UserInfoManager
import com.common.business.router.UrlRouter
import com.common.business.utils.ViewUtils
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.renmera.business.constants.AppConstants
import com.renmera.business.utils.DateTimeUtil
import com.renmera.business.utils.UserLevelIconUtil
import com.renmera.circle.R
import com.renmera.commonui.utils.CDNUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.view.CustomGridView
import com.renmera.commonui.view.CustomImageView
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.DinMiddleBoldTextView
import com.renmera.commonui.view.LKLikeView
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.share.bean.ShareTemp
import com.renmera.share.core.ShareManager
import com.renmera.sns.adapter.ImageGridAdapter
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.Feed
import com.renmera.sns.utils.FeedContentUtils
import com.renmera.sns.utils.FeedOptionDialog
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.utils.SnsTrackingUtils
import com.renmera.sns.utils.SnsViewUtils
import com.renmera.sns.view.video.gsyplayer.SampleCoverVideo2
import com.renmera.sns.wrapper.FeedPositionBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

import okhttp3.Request

class FollowFeedItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    var inflater: LayoutInflater? = null
    var customDialog: CommonDialog? = null
    var lp: LinearLayout.LayoutParams? = null
    var size = 0
    /**
     * Filled from UserInfoManager in init; it stays empty when no user info is available.
     */
    var user_id = ""
    /**
     * Labels for the option dialog, rebuilt on each bindData; the option callback compares the
     * chosen label against the same literals, so the two sets must stay identical.
     */
    var optionList = ArrayList<String>()
    /**
     * Null until the first bindData; every listener reads it with !!, so a click before binding
     * throws.
     */
    var item: Feed? = null
    /**
     * isLeader and groupId are overwritten by each bindData and passed back in when a moderator
     * callback rebinds the card.
     */
    var isLeader = false
    var groupId = ""
    /**
     * Created on the first share click and then reused; each click overwrites all of its fields
     * from the feed's shareBean.
     */
    var shareTemp: ShareTemp? = null
    val TAG = "FollowFeedItemView"
    var router: UrlRouter? = null
    /**
     * One builder is reused for every bind of a video feed; each bind sets all of its options
     * again before calling build.
     */
    var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null

    init {
        // Inflates into this view as root, so the findViewById calls in every later method find
        // the layout's children.
        LayoutInflater.from(context).inflate(R.layout.circle_follow_itemnew_kt2, this)
        // The cast throws unless the view was created with an Activity context.
        router = UrlRouter(context as Activity)
        gsyVideoOptionBuilder = GSYVideoOptionBuilder()
        init()
    }

    /**
     * Runs on every bindData; position is captured so that moderator callbacks rebind with the
     * index this card had when it was bound.
     */
    private fun initListener(position: Int) {
        val iv_share = findViewById<ImageView>(R.id.iv_share)
        ViewUtils.onClick(iv_share) {
            //分享
            val shareBean = item?.shareBean
            if (shareTemp == null) {
                shareTemp = ShareTemp()
            }
            // shareBean must be non-null when share is clicked, or the !! throws.
            shareTemp?.imageUrl = shareBean!!.pic

            shareTemp?.shareTitle = shareBean!!.title
            shareTemp?.content = shareBean!!.content
            shareTemp?.shareUrl = shareBean!!.url
            shareTemp?.inBottom = false
            ShareManager.goToShareActivity(context, shareTemp, false)
            SnsTrackingUtils.elementClick("ClubDetailFeedItemShareClick","ClubDetail")
        }

        val iv_option = findViewById<ImageView>(R.id.iv_option)
        ViewUtils.onClick(iv_option) {
            SnsTrackingUtils.elementClick("FeedManagement","ClubDetail")
            // A new dialog is built per click; after any label, including one that matches no
            // branch, the callback closes it.
            val feedOptionDialog = FeedOptionDialog()
            feedOptionDialog.showFeedOptionDialog(context as Activity, iv_share, optionList, object :
                FeedOptionDialog.OptionListener {
                override fun option(option: String?) {
                    // The first pair of labels calls setRecommend with 1 or 0 and the next pair
                    // calls setEssensial with 1 or 0; item is read when the option is chosen, not
                    // when the listener was set.
                    if ("置顶" == option) {
                        setRecommend(position, 1, item!!)
                    } else if ("取消置顶" == option) {
                        setRecommend(position, 0, item!!)
                    } else if ("设为精华" == option) {
                        setEssensial(position, 1, item!!)
                    } else if ("取消精华" == option) {
                        setEssensial(position, 0, item!!)
                    } else if ("隐藏" == option) {
                        // The dialog is created once and reused; each hide choice sets its texts
                        // again and replaces its confirm listener.
                        if (customDialog == null) {
                            customDialog = CommonDialog(context, 0)
                        }
                        customDialog!!.show()
                        customDialog!!.setTitle("温馨提示")
                        customDialog!!.setContent("隐藏后帖子将无法在本社团中显示，是否确认隐藏？")
                        customDialog!!.setCancelText("取消")
                        customDialog!!.setConfirmText("确定")
                        customDialog!!.setConfirmListener(object :
                            DialogConfirmListener {
                            override fun onDialogConfirmClick(
                                view: View?,
                                dialog: CommonDialog?
                            ) {
                                // The event below is posted right away, without waiting for the
                                // hide response; its index is 0, 1 or 2 for fromType Latest, Hot
                                // or Essence, and any other type posts nothing.
                                setHidden(position, 1, item!!)
                                when (item!!.fromType) {
                                    Feed.FollowFeedUIStyleFromType.Latest -> {
                                        EventBusManager.getInstance()
                                            .post(
                                                FeedPositionBean(
                                                    0,
                                                    item!!
                                                )
                                            )
                                    }
                                    Feed.FollowFeedUIStyleFromType.Hot -> {
                                        EventBusManager.getInstance()
                                            .post(
                                                FeedPositionBean(
                                                    1,
                                                    item!!
                                                )
                                            )
                                    }
                                    Feed.FollowFeedUIStyleFromType.Essence -> {
                                        EventBusManager.getInstance()
                                            .post(
                                                FeedPositionBean(
                                                    2,
                                                    item!!
                                                )
                                            )
                                    }
                                    else -> {
                                    }
                                }
                            }
                        })
                    } else if ("举报" == option) {
                        // The report screen receives the feed id under the key feedId, with 1 as
                        // its second argument.
                        val bundle = Bundle()
                        bundle.putString("feedId", item?.feedId)
                        SnsRouter.goToReportActivity(
                            context,
                            1,
                            bundle
                        )
                    }
                    feedOptionDialog.closeFeedOptionDialog()
                }
            })
        }
    }

    /**
     * b is 1 to hide and 0 to unhide. On success the flag is set on clickitem, and the card is
     * rebound only if it still shows clickitem.
     */
    private fun setHidden(
        position: Int,
        b: Int,
        clickitem: Feed
    ) {
        SnsApi.setFeedHidden(
            clickitem.feedId,
            groupId,
            b,
            object : ApiCallback<String>() {
                override fun onSuccess(res: String?) {
                    clickitem.isHidden = b == 1
                    if (item === clickitem) {
                        bindData(position, clickitem, groupId, isLeader)
                    }
                }
            })
    }

    /**
     * Works like setHidden for the essence flag: b 1 sets isEssensial true and any other value
     * sets it false. The card rebinds only if item is still clickitem, and that rebind rebuilds
     * optionList so the menu label flips.
     */
    private fun setEssensial(
        position: Int,
        b: Int,
        clickitem: Feed
    ) {
        SnsApi.setFeedEssensial(
            clickitem.feedId,
            groupId,
            b,
            object : ApiCallback<String>() {
                override fun onSuccess(res: String?) {
                    clickitem.isEssensial = b == 1
                    if (item === clickitem) {
                        bindData(position, clickitem, groupId, isLeader)
                    }
                }
            })
    }

    /**
     * Works like setHidden for the recommended flag: b 1 sets isRecommended true, and a rebind
     * while item is still clickitem refreshes both the badge and the menu label.
     */
    private fun setRecommend(
        position: Int,
        b: Int,
        clickitem: Feed
    ) {
        SnsApi.setFeedRecommended(
            clickitem.feedId,
            groupId,
            b,
            object : ApiCallback<String>() {
                override fun onSuccess(res: String?) {
                    clickitem.isRecommended = b == 1
                    if (item === clickitem) {
                        bindData(position, clickitem, groupId, isLeader)
                    }
                }
            })
    }


    /**
     * JvmOverloads gives Java callers forms without groupId and isLeader; with the defaults the
     * card counts as a non-leader, so only the report option is offered.
     */
    @JvmOverloads
    fun bindData(
        position: Int,
        data: Feed,
        groupId: String = "",
        isLeader: Boolean = false
    ) {
        item = data
        // Listeners are wired before groupId and isLeader are stored; this works because they read
        // those fields only when clicked.
        initListener(position)
        this.groupId = groupId
        this.isLeader = isLeader
        optionList.clear()
        // Leaders get options that depend on the tab. Latest offers the recommend toggle, the
        // essence toggle and hide, while Hot and Essence offer the essence toggle and hide. Follow
        // and other types add nothing, and hide is offered only while the feed is not hidden.
        if (isLeader) {
            LogUtils.d(TAG, "item.fromType:" + item!!.fromType)
            if (item!!.fromType == Feed.FollowFeedUIStyleFromType.Follow) {
            } else {
                if (item!!.fromType == Feed.FollowFeedUIStyleFromType.Latest) {
                    if (item!!.isRecommended) {
                        optionList.add("取消置顶")
                    } else {
                        optionList.add("置顶")
                    }
                    if (item!!.isEssensial) {
                        optionList.add("取消精华")
                    } else {
                        optionList.add("设为精华")
                    }
                    if (!item!!.isHidden) {
                        optionList.add("隐藏")
                    }
                } else if (item!!.fromType == Feed.FollowFeedUIStyleFromType.Hot) {
                    if (item!!.isEssensial) {
                        optionList.add("取消精华")
                    } else {
                        optionList.add("设为精华")
                    }
                    if (!item!!.isHidden) {
                        optionList.add("隐藏")
                    }
                } else if (item!!.fromType == Feed.FollowFeedUIStyleFromType.Essence) {
                    if (item!!.isEssensial) {
                        optionList.add("取消精华")
                    } else {
                        optionList.add("设为精华")
                    }
                    if (!item!!.isHidden) {
                        optionList.add("隐藏")
                    }
                }
            }
        }
        // Report is always the last option, for leaders and for everyone else.
        optionList.add("举报")


        // The club row shows only when the feed has a group with a non-empty id; otherwise it is
        // hidden.
        if (item!!.group != null) {
            if (!TextUtils.isEmpty(item!!.group.id)) {
                findViewById<LinearLayout>(R.id.ll_from).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_from).text = item!!.group.name

                // Opens the club detail for the group id read at click time; the Tracker and
                // Sensors calls record the click.
                findViewById<LinearLayout>(R.id.ll_from).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View?) {
                        com.bytedance.applog.tracker.Tracker.onClick(v)
                        SnsRouter.goToClubDetailActivity(context, item!!.group.id)
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                })
                val iv_club = findViewById<ImageView>(R.id.iv_club)
                ImageUrlUtils.loadImg(iv_club, item!!.group.pic)
            } else {
                findViewById<LinearLayout>(R.id.ll_from).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_from).visibility = View.GONE
        }
        // isFollow is set to -1 on every bind, so showFollowState hides the join button whatever
        // value the feed carried.
        item!!.isFollow = -1
        showFollowState(item!!.isFollow)
        // tv_content sits in a LinearLayout, so its params cast to LinearLayout.LayoutParams; the
        // top margin is 0 under a title and 12dp when the title is empty.
        val lp = findViewById<ExpandableTextView>(R.id.tv_content)
            .layoutParams as LinearLayout.LayoutParams
        if (!TextUtils.isEmpty(item!!.title)) {
            findViewById<TextView>(R.id.tv_title).text = item!!.title
            ViewUtils.setVisible(findViewById<TextView>(R.id.tv_title), true)
            lp.topMargin = 0
        } else {
            lp.topMargin = DensityUtils.dip2px(12)
            ViewUtils.setVisible(findViewById<TextView>(R.id.tv_title), false)
        }
        findViewById<ExpandableTextView>(R.id.tv_content).layoutParams = lp
        // Follow-tab cards set the text directly, open the detail screen when the expand control
        // is clicked, and may show the argue row; other tabs pass the text to FeedContentUtils and
        // always hide that row.
        if (item!!.fromType == Feed.FollowFeedUIStyleFromType.Follow) {
            if (!TextUtils.isEmpty(item!!.content)) {
                findViewById<ExpandableTextView>(R.id.tv_content).setContent(item!!.content)
                findViewById<ExpandableTextView>(R.id.tv_content).setExpandOrContractClickListener(
                    object :
                        ExpandableTextView.OnExpandOrContractClickListener {
                        override fun onClick(statusType: StatusType) {
                            if (statusType == StatusType.STATUS_EXPAND) {
                                if (item!!.isVideoFeed()) {
                                    SnsRouter.goToVideoFeedDetailActivity(context, item!!.feedId)
                                } else {
                                    SnsRouter.goToFeedDetailActivity(context, item!!.feedId)
                                }
                            }
                        }
                    }, false
                )
                ViewUtils.setVisible(findViewById<ExpandableTextView>(R.id.tv_content), true)
            } else {
                // The text is cleared as well as hidden, so a reused card does not keep the
                // previous feed's content.
                findViewById<ExpandableTextView>(R.id.tv_content).text = ""
                ViewUtils.setVisible(findViewById<ExpandableTextView>(R.id.tv_content), false)
            }
            if (item!!.ext != null) {
                if (!TextUtils.isEmpty(item!!.ext.argueName)) {
                    ViewUtils.setVisible(findViewById<LinearLayout>(R.id.ll_argue), true)
                    findViewById<TextView>(R.id.tv_argue).text = item!!.ext.argueName
                    // Routes to ext.skilUrl, read at click time, and does nothing while router is
                    // null.
                    ViewUtils.onClick(findViewById<LinearLayout>(R.id.ll_argue)) {
                        if (router != null) {
                            router!!.router(item!!.ext.skilUrl)
                        }
                    }
                } else {
                    ViewUtils.setVisible(findViewById<LinearLayout>(R.id.ll_argue), false)
                }
            } else {
                ViewUtils.setVisible(findViewById<LinearLayout>(R.id.ll_argue), false)
            }
        } else {
            FeedContentUtils.setFeedContent2(
                context as Activity,
                findViewById<ExpandableTextView>(R.id.tv_content),
                item
            )
            ViewUtils.setVisible(findViewById<LinearLayout>(R.id.ll_argue), false)
        }
        // Only the first topic is shown, with every '#' stripped, so '#Run#' shows as 'Run'; the
        // click opens that same first topic.
        if (item!!.topicList != null && item!!.topicList.size > 0) {
            ViewUtils.setVisible(findViewById<LinearLayout>(R.id.ll_topic), true)
            var topic = item!!.topicList[0]
            val topicTitle = topic.name
            if (!TextUtils.isEmpty(topicTitle)) {
                findViewById<TextView>(R.id.tv_topic).text = topicTitle.replace("#", "")
            } else {
                findViewById<TextView>(R.id.tv_topic).text = topicTitle
            }
            ViewUtils.onClick(findViewById<LinearLayout>(R.id.ll_topic)) {
                val topicId = item!!.topicList[0].id
                SnsRouter.goToTopicDetailActivity(context, topicId,item!!.topicList[0].appExtUrl)
            }
        } else {
            ViewUtils.setVisible(findViewById<LinearLayout>(R.id.ll_topic), false)
        }


        findViewById<TextView>(R.id.tv_time).text =
            DateTimeUtil.getTime(item!!.publishTime)
        // A coach gets the coach avatar URL passed in the nickName argument with icon left empty;
        // anyone else gets headPic in icon with nickName empty. Both URLs are requested at a 40dp
        // square.
        val isCoachFlag =
            SnsViewUtils.isCoach(item!!.coachNickName)
        val iconSize = DensityUtils.dip2px(40)
        var icon: String? =
            ""
        var nickName: String? =
            ""
        if (isCoachFlag) {
            nickName =
                CDNUtils.getImageUrl(item!!.coachHeadImg, iconSize, iconSize)
        } else {
            icon =
                CDNUtils.getImageUrl(item!!.headPic, iconSize, iconSize)
        }
        UserLevelIconUtil.showHeadPic(
            isCoachFlag, findViewById<View>(R.id.iv_header) as CustomImageView,
            icon,
            nickName
        )
        SnsViewUtils.showNickName(
            isCoachFlag,
            findViewById<View>(R.id.tv_name) as TextView?,
            item!!.nickName,
            item!!.coachNickName
        )
        // The user row opens the publisher's home page and records the avatar click.
        findViewById<ConstraintLayout>(R.id.user_rl)
            .setOnClickListener(
                object : OnClickListener {
                    override fun onClick(v: View?) {
                        com.bytedance.applog.tracker.Tracker.onClick(v)
                        SnsRouter.gotoPersonalHomePage(
                            context,
                            item!!.publisher
                        )
                        SnsTrackingUtils.elementClick("ClubDetailFeedItemAvatarClick","ClubDetail")
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                })




        // Latest shows the recommend and essence badges from their flags, Hot and Essence show
        // only essence, and Follow shows neither; any other type leaves both badges as they were.
        when (item!!.fromType) {
            Feed.FollowFeedUIStyleFromType.Latest -> {
                ViewUtils.setVisible(findViewById<TextView>(R.id.tv_recommend), item!!.isRecommended)
                ViewUtils.setVisible(findViewById<CustomTextView>(R.id.tv_essence), item!!.isEssensial)
            }
            Feed.FollowFeedUIStyleFromType.Hot -> {
                ViewUtils.setVisible(findViewById<TextView>(R.id.tv_recommend), false)
                ViewUtils.setVisible(findViewById<CustomTextView>(R.id.tv_essence), item!!.isEssensial)
            }
            Feed.FollowFeedUIStyleFromType.Essence -> {
                ViewUtils.setVisible(findViewById<TextView>(R.id.tv_recommend), false)
                ViewUtils.setVisible(findViewById<CustomTextView>(R.id.tv_essence), item!!.isEssensial)
            }
            Feed.FollowFeedUIStyleFromType.Follow -> {
                ViewUtils.setVisible(findViewById<TextView>(R.id.tv_recommend), false)
                ViewUtils.setVisible(findViewById<CustomTextView>(R.id.tv_essence), false)
            }
            else -> {
            }
        }
        // Video feeds size the player and its cover with setSize, show the duration until the
        // video is prepared, and hide the image grid. Other feeds hide the player and show the
        // grid only when picList is non-empty.
        if (item!!.isVideoFeed) {
            setSize(
                findViewById<View>(R.id.video_item_player),
                item!!.width,
                item!!.height
            )
            setSize(
                findViewById<SampleCoverVideo2>(R.id.video_item_player).thumbImageViewLayout,
                item!!.width,
                item!!.height
            )
            ViewUtils.setVisible(
                findViewById<SampleCoverVideo2>(R.id.video_item_player).durationView,
                true
            )
            // The play tag and position identify this player to GSYVideoManager; because the tag
            // is the fromType name, the same position in different tabs gets different tags.
            gsyVideoOptionBuilder!!
                .setIsTouchWiget(false)
                .setUrl(item!!.videoDto.videoUrl)
                .setCacheWithPlay(true)
                .setLooping(true)
                .setLockLand(true)
                .setPlayTag(item!!.fromType.name)
                .setPlayPosition(position)
                .setVideoAllCallBack(object :
                    GSYSampleCallBack() {
                    override fun onPrepared(url: String?, vararg objects: Any?) {
                        // Mute is set on the shared GSYVideoManager instance, so it applies to
                        // whatever that manager plays, not only this card.
                        GSYVideoManager.instance().isNeedMute = true
                        super.onPrepared(url, *objects)
                        // The duration label stays visible until playback is prepared and is then
                        // hidden.
                        ViewUtils.setVisible(
                            findViewById<SampleCoverVideo2>(R.id.video_item_player).durationView,
                            false
                        )

                    }

                    override fun onPlayError(url: String?, vararg objects: Any?) {
                        super.onPlayError(url, *objects)
                    }
                }).build(findViewById<SampleCoverVideo2>(R.id.video_item_player))
            findViewById<SampleCoverVideo2>(R.id.video_item_player).setFeedId(item!!.feedId)
            findViewById<SampleCoverVideo2>(R.id.video_item_player).loadCoverImage(
                item!!.pic,
                R.mipmap.default_big
            )
            // Each bind of a video feed also registers the player as an observer of the activity's
            // lifecycle, which needs a BaseActivity context.
            findViewById<SampleCoverVideo2>(R.id.video_item_player).videoDuration =
                item!!.videoDto.videoDurationText
            (context as BaseActivity).lifecycle.addObserver(
                findViewById<SampleCoverVideo2>(
                    R.id.video_item_player
                )
            )

            findViewById<SampleCoverVideo2>(R.id.video_item_player).visibility = View.VISIBLE
            findViewById<CustomGridView>(R.id.gv_img).visibility = View.GONE
        } else {
            findViewById<SampleCoverVideo2>(R.id.video_item_player).visibility = View.GONE
            if (item!!.picList != null) {
                if (item!!.picList.size > 0) {
                    findViewById<CustomGridView>(R.id.gv_img).visibility = View.VISIBLE
                    // A new adapter is created on each bind; picList is passed as both arguments
                    // of setStringList.
                    val imageGridAdapter = ImageGridAdapter(
                        context,
                        R.layout.circle_item_post_three_image
                    )
                    findViewById<CustomGridView>(R.id.gv_img).adapter = imageGridAdapter
                    findViewById<CustomGridView>(R.id.gv_img).setOnTouchInvalidPositionListener(
                        IgnoreInvalidTouchListener
                    )
                    imageGridAdapter.setStringList(item!!.picList, item!!.picList)
                } else {
                    findViewById<CustomGridView>(R.id.gv_img).visibility = View.GONE
                }
            } else {
                findViewById<CustomGridView>(R.id.gv_img).visibility = View.GONE
            }
        }

        // The raw praiseNum goes into the count view's tag, and doLike reads it back as a Long, so
        // this tag must stay a Long.
        val praiseCount = SnsViewUtils.NumShow(item!!.praiseNum)
        findViewById<DinMiddleBoldTextView>(R.id.tv_like_count).text = praiseCount
        findViewById<DinMiddleBoldTextView>(R.id.tv_like_count).tag = item!!.praiseNum
        val replyCount = SnsViewUtils.NumShow(item!!.replyNum)
        findViewById<DinMiddleBoldTextView>(R.id.tv_discuss).text = replyCount

        // A liked feed colours the count with color_main and fills the heart; otherwise the count
        // is grey #999999 and the heart is cleared.
        if (item!!.isPraise == AppConstants.YES) {
            findViewById<DinMiddleBoldTextView>(R.id.tv_like_count).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_main
                )
            )
            findViewById<LKLikeView>(R.id.iv_like).setLiked(true)
        } else {
            findViewById<DinMiddleBoldTextView>(R.id.tv_like_count).setTextColor(
                Color.parseColor("#999999")
            )
            findViewById<LKLikeView>(R.id.iv_like).setLiked(false)
        }
        // Each callback first updates item's isPraise and praiseNum, then doLike updates the view
        // from the tag; unliking never takes praiseNum below 0.
        findViewById<LKLikeView>(R.id.iv_like).setOnLikeListener(object :
            LKLikeView.LikeListener {
            override fun liked(likeButton: LKLikeView) {
                item!!.isPraise = AppConstants.YES
                item!!.praiseNum++
                doLike(true, item!!.feedId, findViewById<DinMiddleBoldTextView>(R.id.tv_like_count), likeButton)

            }
            override fun unLiked(likeButton: LKLikeView) {
                item!!.isPraise = AppConstants.NO
                if (item!!.praiseNum != 0L) {
                    item!!.praiseNum--
                }
                doLike(false, item!!.feedId, findViewById<DinMiddleBoldTextView>(R.id.tv_like_count), likeButton)
            }
        })
        // A tap on the card opens the video or the regular detail screen, chosen by isVideoFeed at
        // click time.
        findViewById<LinearLayout>(R.id.rootview).setOnClickListener { v ->
            com.bytedance.applog.tracker.Tracker.onClick(v)
            if (item!!.isVideoFeed()) {
                SnsRouter.goToVideoFeedDetailActivity(context, item!!.feedId)
            } else {
                SnsRouter.goToFeedDetailActivity(context, item!!.feedId)
            }
            SnsTrackingUtils.elementClick("ClubDetailFeedItemClick","ClubDetail")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The join button is hidden at once; FollowCallback shows it again if the follow request
        // errors or fails.
        ViewUtils.onClick(findViewById<CustomTextView>(R.id.tv_join)){
            ViewUtils.setVisible(findViewById<CustomTextView>(R.id.tv_join), false)
            follow(item!!.publisher,findViewById<CustomTextView>(R.id.tv_join))
        }
    }

    /**
     * 0 shows the join button and 1, 2 or -1 hide it; any other value leaves its visibility
     * unchanged. The button is re-enabled in every case.
     */
    private fun showFollowState(isFollow: Int) {
        when (isFollow) {
            0 -> {
                ViewUtils.setVisible(findViewById<CustomTextView>(R.id.tv_join), true)
            }
            1 -> {
                ViewUtils.setVisible(findViewById<CustomTextView>(R.id.tv_join), false)
            }
            2 -> {
                ViewUtils.setVisible(findViewById<CustomTextView>(R.id.tv_join), false)
            }
            -1 -> {
                ViewUtils.setVisible(findViewById<CustomTextView>(R.id.tv_join), false)
            }
        }
        findViewById<CustomTextView>(R.id.tv_join).isEnabled = true
    }


    /**
     * Called once from the init block, after inflation; it prepares a 20dp size and wrap-content
     * params with 10dp top and right margins.
     */
    private fun init() {
        inflater = LayoutInflater.from(context)
        size = DensityUtils.dip2px(context, 20F)
        lp =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        lp?.setMargins(
            0,
            DensityUtils.dip2px(10),
            DensityUtils.dip2px(10),
            0
        )
        val userInfo: UserInfoBean? =
            UserInfoManager.getInstance().getUserInfo()
        if (userInfo != null) {
            user_id = userInfo.getUser_id()
        }
    }

    /**
     * Updates the UI optimistically before the request. Example: tag 5 → like shows 6; unlike from
     * 0 stays 0. The tag must hold a Long, or the cast throws. A failed request sets the feed,
     * count, colour and heart back.
     */
    fun doLike(like: Boolean, feedId: String, tvLikeCount: TextView, likeView: LKLikeView) {
        // previous and shown hold the count before and after this change; the callback compares
        // against them to tell whether a later like or rebind has already moved on.
        var count = tvLikeCount.tag as Long
        val previous = count
        val feed = item!!
        // Type 1 requests a like and type 2 a cancel.
        var type = 1
        if (like) {
            tvLikeCount.setTextColor(ContextCompat.getColor(context, R.color.color_main))
            type = 1
            count++
        } else {
            tvLikeCount.setTextColor(ContextCompat.getColor(context, R.color.color_black30))
            type = 2
            if (count != 0L) {
                count--
            }
        }
        tvLikeCount.text = SnsViewUtils.NumShow(count)
        tvLikeCount.tag = count
        val shown = count
        // type 1 likes and 2 cancels.
        SnsApi.praiseOrCancleFeed(type, feedId, PraiseCallback {
            // The feed is rolled back only if it still holds the state this call set, so a failure
            // does not undo a later toggle on the same feed.
            if (feed.isPraise == (if (like) AppConstants.YES else AppConstants.NO)) {
                feed.isPraise = if (like) AppConstants.NO else AppConstants.YES
                feed.praiseNum = previous
            }
            // The view is restored only if it still shows this feed and the count this call wrote;
            // the tag check uses equals, so a boxed Long of the same value matches.
            if (item === feed && tvLikeCount.tag == shown) {
                tvLikeCount.setTextColor(ContextCompat.getColor(context, if (like) R.color.color_black30 else R.color.color_main))
                tvLikeCount.text = SnsViewUtils.NumShow(previous)
                tvLikeCount.tag = previous
                likeView.setLiked(!like)
            }
        })
    }


    /**
     * The follow request always uses type 1.
     */
    private fun follow(userId: String, tv_join: CustomTextView) {
        SnsApi.followOrCancleUser(
            1,
            userId, FollowCallback(tv_join))
    }

    /**
     * Holds the button itself rather than the card, so the callback updates that button even if
     * the card was rebound meanwhile.
     */
    class FollowCallback(private val tv_join: CustomTextView) :
        ApiCallback<CommonResponse?>() {
        override fun onSuccess(res: CommonResponse?) {
            ViewUtils.setVisible(tv_join, false)
        }

        override fun onError(netModel: ApiResponse?) {
            super.onError(netModel)
            ViewUtils.setVisible(tv_join, true)
        }

        override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
            super.onFailure(request, callback, response)
            ViewUtils.setVisible(tv_join, true)
        }
    }
    /**
     * The like count was already updated in doLike; a failure runs restore.
     */
    class PraiseCallback(private val restore: () -> Unit) : ApiCallback<CommonResponse>() {
        override fun onSuccess(response: CommonResponse) {}
        override fun onError(netModel: ApiResponse) { restore() }
        override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) { restore() }
    }


    /**
     * Returns false for every touch on an invalid grid position.
     */
    private object IgnoreInvalidTouchListener : CustomGridView.OnTouchInvalidPositionListener {
        override fun onTouchInvalidPosition(motionEvent: Int): Boolean {
            return false
        }
    }

    // Scales the view to the available content width, keeping the aspect ratio.
    fun setSize(view: View, widthPx: Int, heightPx: Int) {
        // The available width is the screen width minus 32dp and 24dp. At density 3 on a 1080px
        // screen this is 1080-96-72 = 912px, so a 1920x1080 video becomes 912 by about 513, and a
        // 720x1280 one becomes about 513 by 912.
        val paddingSize = DensityUtils.dip2px(32)
        val dotPadding = DensityUtils.dip2px(24)
        val videoMaxWidth: Int =
            DensityUtils.getDisplayWidth() - paddingSize - dotPadding
        val layoutParams = view.layoutParams
        var newImgW = 0
        var newImgH = 0
        // A square source takes this branch and fills the width. A 0x0 source gives 912x0 in the
        // example above, because 0/0f is NaN and NaN.toInt() is 0.
        if (widthPx >= heightPx) {
            val a = widthPx * 1.0f / videoMaxWidth
            newImgW = videoMaxWidth
            newImgH = (heightPx / a).toInt()
        } else {
            val a = heightPx * 1.0f / videoMaxWidth
            newImgW = (widthPx / a).toInt()
            newImgH = videoMaxWidth
        }
        // The params are assigned back to the view so that the new size takes effect.
        layoutParams.width = newImgW
        layoutParams.height = newImgH
        view.layoutParams = layoutParams
    }
}
