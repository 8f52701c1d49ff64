/*
 * Binds one feed entry from the recommend list into an inflated card layout: a cover image or a
 * text fallback, a title or rich content, the author's avatar and name, the praise count and
 * state, and an optional club tag. setData must run before the card is used, and it may run again
 * on the same view, because each run replaces every click and like listener. A like toggle goes
 * through doLike, which changes the Feed and the counter at once and hands PraiseCallback a
 * closure that undoes the change if the request fails. A tap on the card starts a link trace and
 * opens the feed detail page.
 */
package com.renmera.sns.view.home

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
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bytedance.applog.tracker.Tracker
import com.common.business.router.RouterHelper
import com.common.business.utils.ViewUtils
import com.renmera.business.constants.AppConstants
import com.renmera.business.utils.UserLevelIconUtil
import com.renmera.circle.R
import com.renmera.commonui.utils.CDNUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomImageView
import com.renmera.commonui.view.LKLikeView
import com.renmera.log.LeoLog
import com.renmera.log.linktrace.LKLinkTrace
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.Feed
import com.renmera.sns.utils.FeedContentUtils
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.utils.SnsTrackingUtils
import com.renmera.sns.utils.SnsViewUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

/**
 * 动态推荐页面的动态item
 */
class RecommendFeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Half of the screen width after 42dp of horizontal spacing. For example, a 1080px screen at
     * density 3 gives (1080 - 126) / 2 = 477px.
     */
    var singleCardWidth = 0
    /**
     * Corner radius in pixels for the rounded top edge of the cover image.
     */
    val dp8: Int
    val dp100: Int

    init {
        dp100 = DensityUtils.dip2px(100)
        dp8 = DensityUtils.dip2px(8)
        singleCardWidth = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(42)) / 2
        LayoutInflater.from(context).inflate(R.layout.circle_feed_item_waterfull2, this)
    }

    /**
     * Overwrites every piece of state and every listener from the previous item, so the view can
     * be reused for a different Feed.
     */
    fun setData(item: Feed) {
        // Without a picture, the text panel shows the feed content in place of an image.
        if (android.text.TextUtils.isEmpty(item.pic)) {
            ViewUtils.setVisible(this.findViewById<View>(R.id.no_pic_layout), true)
            findViewById<TextView>(R.id.image_content_text).text = item.content
        } else {
            ViewUtils.setVisible(this.findViewById<View>(R.id.no_pic_layout), false)
            val imageUrl = ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, item.pic)
            val options = RequestOptions()
            // Only the top two corners are rounded, at 8dp, so the image joins the text area below
            // it without a gap.
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate().skipMemoryCache(false).transform(GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), dp8, GlideRoundCornersTransformation.CornerType.TOP))
            // Glide is bound to the application context, so the load is not tied to this view's
            // Activity lifecycle.
            Glide.with(AppContextHolder.getApplicationContext()).load(imageUrl).apply(options).into(this.findViewById<ImageView>(R.id.image))
        }

        if (!android.text.TextUtils.isEmpty(item.title)) {
            this.findViewById<TextView>(R.id.content).text = item.title
        } else {
            // Requires this view's context to be an Activity; any other context makes the cast
            // throw.
            FeedContentUtils.setFeedContent(this.context as Activity, this.findViewById(R.id.content), item.content, item.ext)
        }

        // Whether the coach name decides which avatar and name are shown; the other avatar URL
        // stays an empty string.
        val isCoach = SnsViewUtils.isCoach(item.coachNickName)
        // The avatar is requested at 20dp square from the CDN.
        val dip2px = DensityUtils.dip2px(20)
        var headPic = ""
        var coachHeadPic = ""
        if (isCoach) {
            coachHeadPic = CDNUtils.getImageUrl(item.coachHeadImg, dip2px, dip2px)
        } else {
            headPic = CDNUtils.getImageUrl(item.headPic, dip2px, dip2px)
        }
        UserLevelIconUtil.showHeadPic(isCoach, this.findViewById<CustomImageView>(R.id.iv_header), headPic, coachHeadPic)
        // The avatar and the name both open the publisher's home page.
        ViewUtils.onClick(this.findViewById(R.id.iv_header)) {
            SnsRouter.gotoPersonalHomePage(this.context, item.publisher)
        }
        ViewUtils.onClick(this.findViewById(R.id.tv_name)) {
            SnsRouter.gotoPersonalHomePage(this.context, item.publisher)
        }
        SnsViewUtils.showNickName(isCoach, this.findViewById<TextView>(R.id.tv_name), item.nickName, item.coachNickName)
        val praiseStr = SnsViewUtils.NumShow(item.praiseNum)
        val tvLikeCount = this.findViewById<TextView>(R.id.tv_like_count)
        tvLikeCount.setText(praiseStr)

        // The colour and the like icon follow the Feed's own flag, so they stay correct after
        // doLike changed the item and the view is rebound.
        if (item.isPraise == AppConstants.YES) {
            tvLikeCount.setTextColor(ContextCompat.getColor(this.context, R.color.color_main))
            this.findViewById<LKLikeView>(R.id.iv_like).setLiked(true)
        } else {
            tvLikeCount.setTextColor(Color.parseColor("#999999"))
            this.findViewById<LKLikeView>(R.id.iv_like).setLiked(false)
        }
        val group = item.group
        // The club tag is shown only when a group with a non-empty id is present; otherwise it is
        // hidden, so a recycled view keeps no stale tag.
        if (group != null && !android.text.TextUtils.isEmpty(group.id)) {
            this.findViewById<TextView>(R.id.tv_club_name).text = group.name
            ViewUtils.setVisible(this.findViewById<View>(R.id.ll_club), true)
            ViewUtils.onClick(this.findViewById(R.id.ll_club)) {
                SnsRouter.goToClubDetailActivity(this.context, group.id)
            }
        } else {
            ViewUtils.setVisible(this.findViewById<View>(R.id.ll_club), false)
        }
        // Both directions pass the same TextView, which doLike and its failure closure update.
        findViewById<LKLikeView>(R.id.iv_like).setOnLikeListener(object : LKLikeView.LikeListener {
            override fun liked(likeButton: LKLikeView) {
                doLike(true, item, tvLikeCount)
            }

            override fun unLiked(likeButton: LKLikeView) {
                doLike(false, item, tvLikeCount)
            }
        })

        this.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Tracker.onClick(v)

                val extInfo = JSONObject()
                extInfo.put("spm", "示例\$##\$社区\$##\$猜你喜欢\$##\$")
                extInfo.put("scm", item.scm)
                extInfo.put("request_id", item.requestId)
                extInfo.put("trans_data", if (TextUtils.isEmpty(item.transData)) "" else item.transData)

                // The trace is started and given its properties before navigation; the detail page
                // gets the same "club_feeds" name through traceName.
                LKLinkTrace.start("club_feeds")
                LKLinkTrace.registerSuperProperties("club_feeds", extInfo)

                val b1 = Bundle()
                // The detail route expects the id with a "post_" prefix, so feed 42 is sent as
                // "post_42".
                b1.putString("feedId", "post_" + item.feedId)
                b1.putString("sourceType", "post")
                b1.putString("source", "post")
                b1.putString("traceName", "club_feeds")
                RouterHelper.goRouter(context, "/club/feedDetail", b1)

                LeoLog.elementClick("AusleseItem")
                    .page("Find")
                    .arg(item.feedId)
                    .appendArgs("feed_id", item.feedId)
                    .log()

                val obj = JSONObject()
                obj.put("feed_id", item.feedId)
                SnsTrackingUtils.elementClick("FeedClick", "Club", obj)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

    }

    /**
     * The flag, count and colour change locally before the request is sent, and go back if it
     * fails. Type 1 praises and type 2 cancels.
     */
    fun doLike(like: Boolean, item: Feed, tvLikeCount: TextView) {

        // Works on a copy and writes it back later, so the count on the item and the count shown
        // change together.
        var praiseNum = item.praiseNum
        val type: Int
        if (like) {
            tvLikeCount.setTextColor(ContextCompat.getColor(context, R.color.color_main))
            type = 1
            praiseNum++
            item.isPraise = AppConstants.YES
        } else {
            tvLikeCount.setTextColor(Color.parseColor("#999999"))
            type = 2
            praiseNum--
            item.isPraise = AppConstants.NO
        }
        item.praiseNum = praiseNum
        tvLikeCount.text = SnsViewUtils.NumShow(item.praiseNum)
        // PraiseCallback is built with isVideo left at false, so these praises are tracked as
        // non-video.
        SnsApi.praiseOrCancleFeed(type, item.feedId, PraiseCallback(item) {
            // Undoes only if the flag still holds the value this call set. If the user toggled
            // again before the failure arrived, the newer state is left alone. Example: a like
            // moves the count from 5 to 6, and on failure it returns to 5, unliked and grey.
            if (item.isPraise == (if (like) AppConstants.YES else AppConstants.NO)) {
                item.isPraise = if (like) AppConstants.NO else AppConstants.YES
                item.praiseNum += if (like) -1 else 1
                tvLikeCount.setTextColor(if (like) Color.parseColor("#999999") else ContextCompat.getColor(context, R.color.color_main))
                tvLikeCount.text = SnsViewUtils.NumShow(item.praiseNum)
                // Resets the icon itself, because the LKLikeView changed its own state when it was
                // tapped.
                findViewById<LKLikeView>(R.id.iv_like).setLiked(!like)
            }
        })

    }

}
