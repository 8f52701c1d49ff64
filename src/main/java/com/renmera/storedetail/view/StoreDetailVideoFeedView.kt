/*
 * Shows one store feed card with a video cover, text, author avatar and name, and a like button,
 * and routes taps to the feed's detail page or the author's page. The layout is inflated at
 * construction, so setData can look up its child views; it then fills them from a Feed and
 * installs listeners that capture that item. Likes are applied to the Feed and its label at once
 * by doLike, and are rolled back through PraiseResponseCallback if the request fails. A registered
 * VideoFeedViewListener is told the feed id whenever the detail page is opened.
 */
package com.renmera.storedetail.view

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

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.common.business.utils.ViewUtils
import com.renmera.business.constants.AppConstants
import com.renmera.business.utils.UserLevelIconUtil
import com.renmera.commonui.utils.CDNUtils
import com.renmera.commonui.view.CustomImageView
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.LKLikeView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.api.StoreDetailApi
import com.renmera.storedetail.bean.Feed
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class StoreDetailVideoFeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var listener: VideoFeedViewListener? = null
    /**
     * Requested width and height in px for the CDN cover image, used only when the feed has no
     * gif.
     */
    val dp100 = DensityUtils.dip2px(100)
    val dp8 = DensityUtils.dip2px(8)
    /**
     * Half of the screen width left after subtracting 36dp; setData sizes the cover to this width.
     */
    var singleCardWidth = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(36)) / 2

    fun setData(item: Feed) {

        // Any exception while building the duration text is swallowed, so the label keeps its old
        // text and the rest of setData still runs.
        try {
            findViewById<CustomTextView>(R.id.tv_video_duration).text = item.videoDto.getVideoDurationText()
        } catch (e: Exception) {
        }

        val layoutParams = findViewById<ImageView>(R.id.image).layoutParams
        layoutParams.width = singleCardWidth
        // Height keeps the feed's own aspect ratio at the card width, e.g. a 500px card for a
        // 1080x1920 feed gets 500*1920/1080, about 888px.
        layoutParams.height = singleCardWidth * item.height / item.width
        findViewById<ImageView>(R.id.image).layoutParams = layoutParams
        // An animated gif URL takes precedence; otherwise the still picture is loaded through the
        // CDN at 100dp by 100dp.
        if (!TextUtils.isEmpty(item.videoDto.gifUrl)) {
            Glide.with(AppContextHolder.getApplicationContext()).load(item.videoDto.gifUrl).into(findViewById<ImageView>(R.id.image))
        } else {
            Glide.with(AppContextHolder.getApplicationContext()).load(CDNUtils.getImageUrl(item.pic, dp100, dp100)).into(findViewById<ImageView>(R.id.image))
        }
        findViewById<RoundConstraintLayout>(R.id.layout_container_image).setRadius(DensityUtils.dip2px(8))

        // Title wins over content; when both are empty the text is cleared and the view is hidden.
        if (!TextUtils.isEmpty(item.title)) {
            findViewById<TextView>(R.id.content).text = item.title
        } else if (!TextUtils.isEmpty(item.content)) {
            findViewById<TextView>(R.id.content).text = item.content
            findViewById<TextView>(R.id.content).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.content).text = ""
            findViewById<TextView>(R.id.content).visibility = View.GONE
        }

        // A non-empty coach nickname marks the author as a coach, which switches the avatar to
        // coachHeadImg and the name to coachNickName; the unused avatar URL is passed as an empty
        // string.
        val coach = isCoach(item.coachNickName)
        val dip2px = DensityUtils.dip2px(20)
        UserLevelIconUtil.showHeadPic(coach, findViewById<CustomImageView>(R.id.iv_header), if (coach) "" else CDNUtils.getImageUrl(item.headPic, dip2px, dip2px),
                if (coach) CDNUtils.getImageUrl(item.coachHeadImg, dip2px, dip2px) else "")
        ViewUtils.onClick(findViewById<CustomImageView>(R.id.iv_header)) { gotoPersonalHomePage(context, item.publisher) }
        ViewUtils.onClick(findViewById<TextView>(R.id.tv_name)) { gotoPersonalHomePage(context, item.publisher) }
        showNickName(coach, findViewById<TextView>(R.id.tv_name), item.nickName, item.coachNickName)
        val tvLikeCount = findViewById<TextView>(R.id.tv_like_count)
        val withCount = numShow(item.praiseNum)
        tvLikeCount.text = withCount
        // Colour and liked state are set in both branches, so each bind overrides whatever the
        // previous item left on the view.
        if (item.isPraise == AppConstants.YES) {
            tvLikeCount.setTextColor(ContextCompat.getColor(context, R.color.color_main))
            findViewById<LKLikeView>(R.id.iv_like).setLiked(true)
        } else {
            tvLikeCount.setTextColor(Color.parseColor("#999999"))
            findViewById<LKLikeView>(R.id.iv_like).setLiked(false)
        }

        // For a logged-out user, each callback puts the like view back to its previous state and
        // opens login instead of sending a request.
        findViewById<LKLikeView>(R.id.iv_like).setOnLikeListener(object : LKLikeView.LikeListener {
            override fun liked(likeButton: LKLikeView) {
                if (!UserInfoManager.isLogin()) {
                    if (findViewById<LKLikeView>(R.id.iv_like).isLiked()) {
                        findViewById<LKLikeView>(R.id.iv_like).setLiked(false)
                    }
                    RouterHelper.goToLogin(context, "门店详情")
                } else {
                    doLike(true, item, tvLikeCount)
                }
            }

            override fun unLiked(likeButton: LKLikeView) {
                if (!UserInfoManager.isLogin()) {
                    RouterHelper.goToLogin(context, "门店详情")
                    if (findViewById<LKLikeView>(R.id.iv_like).isLiked()) {
                    } else {
                        findViewById<LKLikeView>(R.id.iv_like).setLiked(true)
                    }
                } else {
                    doLike(false, item, tvLikeCount)
                }

            }
        })
        // Tapping anywhere on the card opens the feed detail page; the two tracker calls wrap the
        // navigation for click analytics.
        setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            goToVideoFeedDetailActivity(context, item.feedId)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Optimistic update: the item and label change before the request is sent, and go back if it
     * fails.
     */
    fun doLike(like: Boolean, item: Feed, tvLikeCount: TextView) {
        // Checks login again, so a direct call by a logged-out user only opens login and leaves
        // the item and label untouched.
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(context, "门店详情")
            return
        }
        // Request code sent with the call: 1 adds a like and 2 cancels it.
        var feedPraiseCount = 0
        if (like) {
            tvLikeCount.setTextColor(ContextCompat.getColor(context, R.color.color_main))
            feedPraiseCount = 1
            // Example: with praiseNum 5 and not liked, a like makes it 6 and YES before any
            // response arrives.
            item.praiseNum = item.praiseNum + 1
            item.isPraise = AppConstants.YES
        } else {
            tvLikeCount.setTextColor(Color.parseColor("#999999"))
            feedPraiseCount = 2
            item.praiseNum = item.praiseNum + -1
            item.isPraise = AppConstants.NO
        }
        tvLikeCount.text = numShow(item.praiseNum)
        // restore runs only on an error response or a failed request; on success the optimistic
        // values stay.
        StoreDetailApi.praiseOrCancleFeed(feedPraiseCount, item.feedId, PraiseResponseCallback {
            // Rolls back only if the item still holds the state this call set, so a later opposite
            // toggle is not overwritten; e.g. the failed like above turns 6/YES back into 5/NO and
            // unlikes the view.
            if (item.isPraise == (if (like) AppConstants.YES else AppConstants.NO)) {
                item.isPraise = if (like) AppConstants.NO else AppConstants.YES
                item.praiseNum += if (like) -1 else 1
                tvLikeCount.setTextColor(if (like) Color.parseColor("#999999") else ContextCompat.getColor(context, R.color.color_main))
                tvLikeCount.text = numShow(item.praiseNum)
                findViewById<LKLikeView>(R.id.iv_like).setLiked(!like)
            }
        })
    }

    /**
     * 个人首页
     */
    fun gotoPersonalHomePage(activity: Context?, hisUserId: String?) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(activity, activity?.javaClass?.name)
            return
        }
        if (activity != null) {
            val bundle = Bundle()
            // When the target is the logged-in user, userId is replaced with null before it goes
            // into the bundle.
            var userId = hisUserId
            if (userId != null) {
                val userInfo = UserInfoManager.getInstance().userInfo
                if (userInfo != null && userId == userInfo.user_id) {
                    userId = null
                }
            }
            bundle.putString("userId", userId)
            RouterHelper.goRouter(activity, "/club/userPage", bundle)
        }
    }

    fun goToVideoFeedDetailActivity(activity: Context?, feedId: String?) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(activity, activity?.javaClass?.name)
            return
        }
        if (activity != null) {
            val bundle = Bundle()
            bundle.putString("feedId", feedId)
            RouterHelper.goRouter(activity, "/club/videoFeedDetail", bundle)
            // The listener is notified only after a logged-in user has been routed to the detail
            // page.
            if (listener != null) listener?.toFeedDetail(feedId)
        }
    }

    //显示数字
    fun numShow(num: Long): String {
        // Examples: 9999 gives "9999", 10000 gives "10000" because the range starts above 10000,
        // 12345 gives "1.2万", 999000 gives "99.9万", and anything larger gives "99.9+万".
        var numShow: String = num.toString()
        if (num == 0L) numShow = "0"
        if (num > 10000 && num <= 999000) {
            numShow = java.lang.String.format("%.1f万", num / 10000f)
        } else if (num > 999000) {
            numShow = "99.9+万"
        }
        return numShow
    }


    fun showNickName(isCoach: Boolean, tv: TextView, nickName: String?, coachNickName: String?) {
        if (isCoach) {
            tv.text = coachNickName
        } else {
            tv.text = nickName
        }
    }

    fun setOnVideoFeedViewListener(listener: VideoFeedViewListener) {
        this.listener = listener
    }

    /**
     * Coach status depends only on whether a coach nickname is present.
     */
    fun isCoach(coachNickName: String?): Boolean {
        return !TextUtils.isEmpty(coachNickName)
    }

    /**
     * Inflated into this view at construction, so every findViewById in setData resolves against
     * this layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.storedetail_feed_item_waterfull3, this)
    }

    /**
     * Receives the feed id each time goToVideoFeedDetailActivity routes to the detail page.
     */
    interface VideoFeedViewListener {
        fun toFeedDetail(feedId: String?)
    }
}
