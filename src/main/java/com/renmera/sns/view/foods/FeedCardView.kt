/*
 * Renders one feed entry as a card and handles its like toggle. setData fills the card from a
 * Feed. It pads by even or odd position and shows either the image or a text-only block, then
 * takes one of two branches: an ad layout that routes taps to the entry's ext URL, or a regular
 * layout with avatar, name, like count, first topic and a tap into feed detail. The like button
 * calls doLike, which changes the Feed and the count at once and posts the change through SnsApi,
 * and PraiseCallback reverts it when the request fails. The count view's tag ties that view to its
 * current Feed.
 */
package com.renmera.sns.view.foods

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.util.Log
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.common.business.router.UrlRouter
import com.renmera.business.constants.AppConstants
import com.renmera.business.utils.UserLevelIconUtil
import com.renmera.business.view.UserIconFontTextView
import com.renmera.circle.R
import com.renmera.commonui.utils.CDNUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomImageView
import com.renmera.commonui.view.CustomTextView
import com.renmera.log.LeoLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.Feed
import com.renmera.sns.utils.FeedContentUtils
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.utils.SnsViewUtils
import com.like.LikeButton
import com.like.OnLikeListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import okhttp3.Request

class FeedCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Pixel sizes, computed once in init and reused on every bind.
     */
    private var dp4: Int = 0
    private var dp12: Int = 0
    private var dp14: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.circle_feed_item, this)
        dp4 = DensityUtils.dip2px(4)
        dp12 = DensityUtils.dip2px(12)
        dp14 = DensityUtils.dip2px(14)
    }

    /**
     * Can run many times on the same card, so each branch sets the visibility of every view it
     * uses instead of relying on the layout defaults. A null item leaves the card as it was.
     */
    fun setData(item: Feed?, position: Int, showTopic: Boolean = true) {
        if (item == null) {
            return
        }
        // Even positions get 14dp left and 4dp right, and odd positions the reverse. For example,
        // position 3 gets 4dp left, 12dp top and 14dp right.
        if (position % 2 == 0) {
            setPadding(dp14, dp12, dp4, 0)
        } else {
            setPadding(dp4, dp12, dp14, 0)
        }
        val content = item.content
        // Without a picture, the content text goes into the text-only block and no picture count
        // shows.
        if (TextUtils.isEmpty(item.pic)) {
            findViewById<RelativeLayout>(R.id.no_pic_layout).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.image_content_text).text = item.content
            findViewById<CustomTextView>(R.id.tv_pic_num).setVisibility(View.GONE)

        } else {
            findViewById<RelativeLayout>(R.id.no_pic_layout).setVisibility(View.GONE)
            // The count shows only for several pictures. For example, picNum 3 shows "3张", and 1
            // hides the label.
            if (item.picNum > 1) {
                findViewById<CustomTextView>(R.id.tv_pic_num).text = item.picNum.toString() + "张"
                findViewById<CustomTextView>(R.id.tv_pic_num).setVisibility(View.VISIBLE)
            } else {
                findViewById<CustomTextView>(R.id.tv_pic_num).setVisibility(View.GONE)
            }

            val itemHeight = DensityUtils.dip2px(160)
            val options = RequestOptions()
            // The image is transformed to round only its top corners, with a 4dp radius.
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .transform(GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), DensityUtils.dip2px(4), GlideRoundCornersTransformation.CornerType.TOP))
            // Loading with the application context means Glide does not tie this request to the
            // Activity's lifecycle.
            Glide.with(AppContextHolder.getApplicationContext())
                    .load(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, item.pic))
                    .apply(options)
                    .into(findViewById<ImageView>(R.id.image))
        }
        // Runs in both cases, with the raw content and ext. The context must be an Activity here.
        FeedContentUtils.setFeedContent(context as Activity, findViewById<TextView>(R.id.content), content, item.ext)

        // An entry with a non-zero type and no feedId is laid out as an ad: no like controls or
        // avatar, the nickName shown in the ad label, and the topic label fixed to "活动".
        if (item.type != 0 && TextUtils.isEmpty(item.feedId)) {
            // 广告位
            findViewById<TextView>(R.id.tv_like_count).setVisibility(View.INVISIBLE)
            findViewById<LikeButton>(R.id.iv_like).setVisibility(View.INVISIBLE)
            findViewById<CustomImageView>(R.id.iv_header).setVisibility(View.INVISIBLE)
            findViewById<TextView>(R.id.tv_name).setText("")
            findViewById<TextView>(R.id.tv_ad).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_ad).setText(item.nickName)
            findViewById<CustomTextView>(R.id.tv_topic).setVisibility(View.VISIBLE)
            findViewById<CustomTextView>(R.id.tv_topic).setText("活动")
            findViewById<UserIconFontTextView>(R.id.view_arrow).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.view_line).setVisibility(View.VISIBLE)
            // Tapping the card or the topic label opens ext.skilUrl when it is present, and does
            // nothing else otherwise. The tracker calls run either way.
            setOnClickListener(View.OnClickListener { view ->
                com.bytedance.applog.tracker.Tracker.onClick(view)
                if (item.ext != null && !TextUtils.isEmpty(item.ext.skilUrl)) {
                    UrlRouter(context as Activity?).router(item.ext.skilUrl)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            })

            findViewById<CustomTextView>(R.id.tv_topic).setOnClickListener(View.OnClickListener { view ->
                com.bytedance.applog.tracker.Tracker.onClick(view)
                if (item.ext != null && !TextUtils.isEmpty(item.ext.skilUrl)) {
                    UrlRouter(context as Activity?).router(item.ext.skilUrl)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            })
        } else {
            // The views hidden or filled in by the ad branch are made visible again, since the
            // same card may have shown an ad before.
            findViewById<TextView>(R.id.tv_like_count).setVisibility(View.VISIBLE)
            findViewById<LikeButton>(R.id.iv_like).setVisibility(View.VISIBLE)
            findViewById<CustomImageView>(R.id.iv_header).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_name).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_ad).setVisibility(View.GONE)
            findViewById<UserIconFontTextView>(R.id.view_arrow).setVisibility(View.GONE)
            findViewById<View>(R.id.view_line).setVisibility(View.INVISIBLE)

            val isCoach: Boolean = SnsViewUtils.isCoach(item.coachNickName)

            val dp20 = DensityUtils.dip2px(20)
            // For a coach, the coach image goes in as the fourth argument of showHeadPic and the
            // third is empty. Otherwise headPic goes in as the third and the fourth is empty. Both
            // are requested at 20dp square.
            val headerIcon: String?
            var coachHeader = ""
            if (isCoach) {
                headerIcon = CDNUtils.getImageUrl(item.coachHeadImg, dp20, dp20)
            } else {
                coachHeader = CDNUtils.getImageUrl(item.headPic, dp20, dp20)
                headerIcon = ""
            }
            UserLevelIconUtil.showHeadPic(isCoach, findViewById<CustomImageView>(R.id.iv_header), coachHeader, headerIcon)
            SnsViewUtils.showNickName(isCoach, findViewById(R.id.tv_name), item.nickName, item.coachNickName)

            val numShow = SnsViewUtils.NumShow(item.praiseNum)
            val tv_like_count = findViewById<TextView>(R.id.tv_like_count)
            tv_like_count.setText(numShow)
            // doLike's revert compares this tag with its own item, so a failure that arrives after
            // the card has been rebound to another Feed leaves the view alone.
            tv_like_count.tag = item
            // The count colour and the heart follow isPraise on every bind, whatever state the
            // button had before.
            if (item.isPraise == AppConstants.YES) {
                tv_like_count.setTextColor(ContextCompat.getColor(context, R.color.color_main))
                findViewById<LikeButton>(R.id.iv_like).isLiked = true
            } else {
                tv_like_count.setTextColor(ContextCompat.getColor(context, R.color.color_black30))
                findViewById<LikeButton>(R.id.iv_like).isLiked = false
            }

            val topicList = item.topicList
            // Only the first topic is shown, and only when showTopic is true. Otherwise the label
            // turns INVISIBLE and keeps its space in the layout.
            if (topicList != null && topicList.size > 0 && showTopic) {
                val topicBean = topicList[0]
                findViewById<CustomTextView>(R.id.tv_topic).setVisibility(View.VISIBLE)
                findViewById<CustomTextView>(R.id.tv_topic).setText(topicBean.name)
                findViewById<CustomTextView>(R.id.tv_topic).setOnClickListener(View.OnClickListener { view ->
                    com.bytedance.applog.tracker.Tracker.onClick(view)
                    SnsRouter.goToTopicDetailActivity(context, topicBean.id, topicBean.appExtUrl)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
            } else {
                findViewById<CustomTextView>(R.id.tv_topic).setVisibility(View.INVISIBLE)
            }
            // The listener captures this bind's item and count view, and a rebind replaces it.
            findViewById<LikeButton>(R.id.iv_like).setOnLikeListener(object : OnLikeListener {
                override fun liked(likeButton: LikeButton) {
                    doLike(true, item, tv_like_count, likeButton)
                }

                override fun unLiked(likeButton: LikeButton) {
                    doLike(false, item, tv_like_count, likeButton)
                }
            })
            // A regular card opens feed detail by feedId and logs an element click with the same
            // id.
            setOnClickListener(View.OnClickListener { view ->
                com.bytedance.applog.tracker.Tracker.onClick(view)
                SnsRouter.goToFeedDetailActivity(context, item.feedId)
                LeoLog.elementClick("AusleseItem").page("Find").arg(item.feedId).appendArgs("feed_id", item.feedId).log()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            })

        }
    }

    /**
     * The item and the count text change before the request is sent. A failed request sets them
     * back, and the heart too while this card still shows the item.
     */
    fun doLike(like: Boolean, item: Feed, tvLikeCount: TextView, likeButton: LikeButton) {
        // 1 = praise, 2 = cancel praise
        var likeStyle = 0
        // The count moves by one from the stored value. For example, praiseNum 10 becomes 11 on
        // like and 9 on unlike.
        var numLike = item.praiseNum
        if (like) {
            tvLikeCount.setTextColor(ContextCompat.getColor(context, R.color.color_main))
            item.isPraise = AppConstants.YES
            numLike += 1
            likeStyle = 1
        } else {
            tvLikeCount.setTextColor(ContextCompat.getColor(context, R.color.color_black30))
            item.isPraise = AppConstants.NO
            numLike -= 1
            likeStyle = 2
        }
        // The model and the count text change before the request is sent, so the change shows at
        // once.
        item.praiseNum = numLike
        tvLikeCount.setText(SnsViewUtils.NumShow(numLike))
        SnsApi.praiseOrCancleFeed(likeStyle, item.feedId, PraiseCallback {
            // The revert applies only while isPraise still holds this request's value. For
            // example, after like then a quick unlike, isPraise is NO, so a failed like request
            // changes nothing and the later unlike stands.
            if (item.isPraise == (if (like) AppConstants.YES else AppConstants.NO)) {
                item.isPraise = if (like) AppConstants.NO else AppConstants.YES
                item.praiseNum += if (like) -1 else 1
                // The item model is always reverted, but the view is touched only when this count
                // view still shows the same item.
                if (tvLikeCount.tag === item) {
                    tvLikeCount.setTextColor(ContextCompat.getColor(context, if (like) R.color.color_black30 else R.color.color_main))
                    tvLikeCount.setText(SnsViewUtils.NumShow(item.praiseNum))
                    likeButton.isLiked = !like
                }
            }
        })
    }

    /**
     * Logs both outcomes, including the error code on failure; a failure also runs restore.
     */
    internal class PraiseCallback(private val restore: () -> Unit) : ApiCallback<CommonResponse>() {
        override fun onSuccess(response: CommonResponse?) {
            Log.d("sns_feed", "choicenessListAdapter -- zan onSuccess")
        }

        /**
         * Error responses log the server code before reverting.
         */
        override fun onError(netModel: ApiResponse) {
            Log.d("sns_feed", "choicenessListAdapter -- zan onError:" + netModel.getCode())
            restore()
        }

        /**
         * Transport failures revert without logging.
         */
        override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
            restore()
        }
    }


}
