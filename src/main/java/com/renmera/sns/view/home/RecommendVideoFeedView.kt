/*
 * Renders one video feed card in a two-column recommend grid and wires its actions. setData fills
 * every part of the card from a Feed: the cover, sized to the card width and the feed's aspect
 * ratio, the text, the author, the like state and an optional club row. It also installs listeners
 * that capture that same Feed. The like listener calls doLike, which changes the Feed and the
 * count label at once and relies on a callback to undo the change. A tap on the card starts a link
 * trace and routes to the video detail page.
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
import com.common.business.router.RouterHelper
import com.common.business.utils.ViewUtils
import com.renmera.business.constants.AppConstants
import com.renmera.business.utils.UserLevelIconUtil
import com.renmera.circle.R
import com.renmera.commonui.utils.CDNUtils
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation
import com.renmera.commonui.view.CustomImageView
import com.renmera.commonui.view.CustomTextView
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
import org.json.JSONObject

class RecommendVideoFeedView : LinearLayout {

    /**
     * Pixel sizes used for the cover request size and for the corner radius of the cover.
     */
    val dp100 = DensityUtils.dip2px(100)
    val dp8 = DensityUtils.dip2px(8)

    /**
     * Card width is the display width minus 42dp, split over two columns; for example, a 1080px
     * screen at density 3 gives (1080 - 126) / 2 = 477px.
     */
    var singleCardWidth = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(42)) / 2


    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        LayoutInflater.from(context).inflate(R.layout.circle_feed_item_waterfull3, this)
    }

    fun setData(item: Feed) {

        // Any exception thrown while reading or setting the duration is swallowed, and the
        // duration label keeps its previous text.
        try {
            findViewById<CustomTextView>(R.id.tv_video_duration).setText(item.videoDto.videoDurationText)
        } catch (e: Exception) {
        }
        // A GIF URL, when present, is used as is; otherwise the static picture is requested
        // through the CDN helper at 100dp by 100dp.
        var imageUrl = if (!TextUtils.isEmpty(item.videoDto.gifUrl)) {
            item.videoDto.gifUrl
        } else {
            CDNUtils.getImageUrl(item.pic, dp100, dp100)
        }
        var layoutParams = findViewById<ImageView>(R.id.image).layoutParams
        layoutParams.width = singleCardWidth
        // Multiplying before dividing keeps integer precision: a 720x1280 feed on a 477px card
        // gives 477 * 1280 / 720 = 848px high.
        layoutParams.height = singleCardWidth * item.height / item.width
        findViewById<ImageView>(R.id.image).setLayoutParams(layoutParams)
        val options = RequestOptions()
        options
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), dp8, GlideRoundCornersTransformation.CornerType.TOP))

        Glide.with(AppContextHolder.getApplicationContext())
                .load(imageUrl)
                .apply(options)
                .into(findViewById<ImageView>(R.id.image))

        // A non-empty title wins; without one, the body content and ext are formatted into the
        // same text view.
        if (!TextUtils.isEmpty(item.title)) {
            findViewById<TextView>(R.id.content).setText(item.title)

        } else {
            FeedContentUtils.setFeedContent(context as Activity?, findViewById<TextView>(R.id.content), item.content, item.ext)
        }


        // The coach flag picks both the head image and the nickname shown below, so the avatar and
        // the name always come from the same source.
        var isExpert = SnsViewUtils.isCoach(item.coachNickName)

        val headSize = DensityUtils.dip2px(20);
        // Only one of the two URLs is filled; the other stays empty for showHeadPic.
        var headUrl = ""
        var expertUrl = ""
        if (isExpert) {
            expertUrl = CDNUtils.getImageUrl(item.coachHeadImg, headSize, headSize)
        } else {
            headUrl = CDNUtils.getImageUrl(item.headPic, headSize, headSize)
        }
        UserLevelIconUtil.showHeadPic(isExpert, findViewById<CustomImageView>(R.id.iv_header), headUrl, expertUrl)
        // The avatar and the name both open the publisher's home page.
        ViewUtils.onClick(findViewById<CustomImageView>(R.id.iv_header)) {
            SnsRouter.gotoPersonalHomePage(context, item.publisher)
        }

        ViewUtils.onClick(findViewById<TextView>(R.id.tv_name)) {
            SnsRouter.gotoPersonalHomePage(context, item.publisher)
        }
        SnsViewUtils.showNickName(isExpert, findViewById<TextView>(R.id.tv_name), item.nickName, item.coachNickName)

        val likeStr: String = SnsViewUtils.NumShow(item.praiseNum)
        val tv_like_count = findViewById<TextView>(R.id.tv_like_count)
        tv_like_count.setText(likeStr)
        // The initial colour and like icon come from the Feed, the same state that doLike later
        // changes.
        if (item.isPraise == AppConstants.YES) {
            tv_like_count.setTextColor(ContextCompat.getColor(context, R.color.color_main))
            findViewById<LKLikeView>(R.id.iv_like).setLiked(true)
        } else {
            tv_like_count.setTextColor(Color.parseColor("#999999"))
            findViewById<LKLikeView>(R.id.iv_like).setLiked(false)
        }

        val groupDTO = item.group
        // The club row is shown only for a group with a non-empty id; otherwise it is hidden, so a
        // recycled card does not keep an earlier club.
        if (groupDTO != null && !TextUtils.isEmpty(groupDTO.id)) {
            findViewById<TextView>(R.id.tv_club_name).setText(groupDTO.name)
            ViewUtils.setVisible(findViewById<LinearLayout>(R.id.ll_club), true)
            ViewUtils.onClick(findViewById<LinearLayout>(R.id.ll_club)) {
                SnsRouter.goToClubDetailActivity(context, groupDTO.id)
            }
        } else {
            ViewUtils.setVisible(findViewById<LinearLayout>(R.id.ll_club), false)
        }

        // The listener captures this item and tv_like_count, so each toggle updates the Feed
        // object that is bound right now.
        findViewById<LKLikeView>(R.id.iv_like).setOnLikeListener(object : LKLikeView.LikeListener {
            override fun liked(likeButton: LKLikeView) {
                doLike(true, item, tv_like_count)
            }

            override fun unLiked(likeButton: LKLikeView) {
                doLike(false, item, tv_like_count)
            }
        })



        // A click first starts the club_feeds trace and registers its properties, then routes with
        // the same trace name in the bundle, so the detail page can join that trace.
        this.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                val spmStr = "示例\$##\$社区\$##\$猜你喜欢\$##\$"
                val parmas = JSONObject()
                parmas.put("spm", spmStr)
                parmas.put("scm", item.scm)
                parmas.put("request_id", item.requestId)
                parmas.put("trans_data", item.transData ?: "")
                LKLinkTrace.start("club_feeds")
                LKLinkTrace.registerSuperProperties("club_feeds", parmas)
                val bundle = Bundle()
                // The detail route expects the id with a "post_" prefix; a feed id of 42 becomes
                // "post_42".
                bundle.putString("feedId", "post_" + item.feedId)
                bundle.putString("sourceType", "post")
                bundle.putString("source", "post")
                bundle.putString("traceName", "club_feeds")
                RouterHelper.goRouter(context, "/club/videoFeedDetail", bundle)
                // Two separate click events are logged for every tap, one through LeoLog and one
                // through SnsTrackingUtils.
                LeoLog.elementClick("AusleseItem")
                        .page("Find")
                        .arg(item.feedId)
                        .appendArgs("feed_id", item.feedId)
                        .log()
                var parmas5 = JSONObject()
                parmas5.put("feed_id", item.feedId)
                SnsTrackingUtils.elementClick("FeedClick", "Club", parmas5);

            }
        })
    }

    /**
     * Updates the item's count, flag and the label at once, before the request returns, and sets
     * them back if it fails; type 1 praises and type 2 cancels.
     */
    fun doLike(like: Boolean, item: Feed, tvLikeCount: TextView) {
        // Captures the count before the change, so the new count is always one step away from it.
        var praiseNum = item.praiseNum
        var urlTpye = 1;
        if (like == true) {
            tvLikeCount.setTextColor(ContextCompat.getColor(context, R.color.color_main))
            urlTpye = 1
            item.praiseNum = praiseNum + 1
            item.isPraise = AppConstants.YES

        } else {
            tvLikeCount.setTextColor(Color.parseColor("#999999"))
            urlTpye = 2
            item.praiseNum = praiseNum - 1;
            item.isPraise = AppConstants.NO

        }
        tvLikeCount.setText(SnsViewUtils.NumShow(item.praiseNum))
        // The change is applied before the request is sent, so the label updates at once; per the
        // comment above, the lambda sets the values back if the request fails.
        SnsApi.praiseOrCancleFeed(urlTpye, item.feedId, PraiseCallback(item, true) {
            // The undo runs only while the flag still matches what this call set. Example:
            // praising at 10 shows 11; on failure the flag is still YES, so it returns to NO and
            // 10. If the user has toggled again in the meantime, the flag no longer matches, and
            // the later state is left alone.
            if (item.isPraise == (if (like) AppConstants.YES else AppConstants.NO)) {
                item.isPraise = if (like) AppConstants.NO else AppConstants.YES
                item.praiseNum += if (like) -1 else 1
                tvLikeCount.setTextColor(if (like) Color.parseColor("#999999") else ContextCompat.getColor(context, R.color.color_main))
                tvLikeCount.setText(SnsViewUtils.NumShow(item.praiseNum))
                findViewById<LKLikeView>(R.id.iv_like).setLiked(!like)
            }
        })
    }


}
