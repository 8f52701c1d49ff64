/*
 * Renders one Feed as a card: a cover image or a text placeholder, a title or content line, the
 * author's avatar and name, and a like counter. setData fills every child of the inflated layout
 * from the Feed and wires the clicks. Avatar and name taps open the user page, a tap on the card
 * opens the feed detail route, and the like view calls doLike. doLike changes the Feed object and
 * the counter before the request returns, so the Feed shared with the caller always holds the
 * shown state. Each navigation and like first checks login and otherwise sends the user to login.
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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.common.business.utils.ViewUtils
import com.renmera.business.constants.AppConstants
import com.renmera.business.utils.UserLevelIconUtil
import com.renmera.commonui.utils.CDNUtils
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation
import com.renmera.commonui.view.CustomImageView
import com.renmera.commonui.view.LKLikeView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.api.StoreDetailApi
import com.renmera.storedetail.bean.Feed

class StoreDetailDefaultFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Inflates into this view itself, so every findViewById in setData finds the layout's
        // children.
        LayoutInflater.from(context).inflate(R.layout.storedetail_feed_item_waterfull2, this)
    }

    val dp100 = DensityUtils.dip2px(100)
    val dp8 = DensityUtils.dip2px(8)

    private var listener: OnFeedDetailListener? = null
    /**
     * Half of the screen width after 42dp is taken off; for a 1080px-wide screen where 42dp is
     * 126px this gives 477px.
     */
    var singleCardWidth = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(42)) / 2

    fun setData(item: Feed) {
        // A feed with no picture shows the placeholder layout with its content text instead of
        // loading an image.
        if (TextUtils.isEmpty(item.pic)) {
            ViewUtils.setVisible(findViewById<RelativeLayout>(R.id.no_pic_layout), true)
            findViewById<TextView>(R.id.image_content_text).text = item.content
        } else {
            ViewUtils.setVisible(findViewById<RelativeLayout>(R.id.no_pic_layout), false)

            // Asks the CDN for a 100dp square so the download matches the card size.
            val picURL = CDNUtils.getImageUrl(item.pic, dp100, dp100)
            val options = RequestOptions().apply {
                diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                dontAnimate()
                skipMemoryCache(false)
                // Only the top corners are rounded, by 8dp.
                transform(
                    GlideRoundCornersTransformation(
                        AppContextHolder.getApplicationContext(),
                        dp8,
                        GlideRoundCornersTransformation.CornerType.TOP
                    )
                )
            }
            // The application context ties the load to the application's lifecycle rather than to
            // the hosting screen.
            Glide.with(AppContextHolder.getApplicationContext())
                .load(picURL)
                .apply(options)
                .into(findViewById<ImageView>(R.id.image))
        }
        findViewById<RoundConstraintLayout>(R.id.layout_container_image).setRadius(
            DensityUtils.dip2px(
                8
            )
        )
        // The title takes precedence; content is the fallback, and when both are empty the text
        // view is hidden.
        if (!TextUtils.isEmpty(item.title)) {
            findViewById<TextView>(R.id.content).text = item.title
        } else {
            if (!TextUtils.isEmpty(item.content)) {
                findViewById<TextView>(R.id.content).text = item.content
                findViewById<TextView>(R.id.content).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.content).text = ""
                findViewById<TextView>(R.id.content).visibility = View.GONE
            }
        }

        // A feed counts as a coach's when coachNickName is non-empty; only the matching avatar URL
        // is built and the other stays empty.
        var isCoach = isCoach(item.coachNickName)
        val dp20 = DensityUtils.dip2px(20)
        val headImgCoach = if (isCoach) {
            CDNUtils.getImageUrl(
                item.coachHeadImg,
                dp20,
                dp20
            )
        } else ""
        val headPic = if (isCoach) "" else CDNUtils.getImageUrl(
            item.headPic,
            dp20,
            dp20
        )
        UserLevelIconUtil.showHeadPic(
            isCoach,
            findViewById<CustomImageView>(R.id.iv_header),
            headPic,
            headImgCoach
        )
        // Avatar and name open the same page for item.publisher.
        ViewUtils.onClick(findViewById<CustomImageView>(R.id.iv_header)) {
            gotoPersonalHomePage(context, item.publisher)
        }
        ViewUtils.onClick(findViewById<TextView>(R.id.tv_name)) {
            gotoPersonalHomePage(context, item.publisher)
        }

        showNickName(isCoach, findViewById(R.id.tv_name), item.nickName, item.coachNickName)
        val tvLikeCount = findViewById<TextView>(R.id.tv_like_count)
        tvLikeCount.text = numShow(item.praiseNum)
        // Any isPraise value other than YES is shown as not liked.
        if (item.isPraise == AppConstants.YES) {
            tvLikeCount.setTextColor(ContextCompat.getColor(context, R.color.color_main))
            findViewById<LKLikeView>(R.id.iv_like).setLiked(true)
        } else {
            tvLikeCount.setTextColor(Color.parseColor("#999999"))
            findViewById<LKLikeView>(R.id.iv_like).setLiked(false)
        }
        // The listener is replaced on every setData, so its closures always act on the latest
        // item.
        findViewById<LKLikeView>(R.id.iv_like).setOnLikeListener(object : LKLikeView.LikeListener {
            override fun liked(likeButton: LKLikeView) {
                // The like view has already switched itself on, so a logged-out tap switches it
                // back before going to login.
                if (!UserInfoManager.isLogin()) {
                    if (findViewById<LKLikeView>(R.id.iv_like).isLiked()) {
                        findViewById<LKLikeView>(R.id.iv_like).setLiked(false)
                    }
                    RouterHelper.goToLogin(context, "门店详情")
                } else {
                    doLike(true, item, tvLikeCount)
                }
            }

            // Mirror of the logged-out case above: the view is switched back to liked so a failed
            // unlike shows no change.
            override fun unLiked(likeButton: LKLikeView) {
                if (!UserInfoManager.isLogin()) {
                    RouterHelper.goToLogin(context, "门店详情")
                    if (!findViewById<LKLikeView>(R.id.iv_like).isLiked()) {
                        findViewById<LKLikeView>(R.id.iv_like).setLiked(true)
                    }
                } else {
                    doLike(false, item, tvLikeCount)
                }
            }
        })

        setOnClickListener {
            goToFeedDetailActivity(context, item.feedId)
        }
    }

    /**
     * The Feed item and the counter are updated before the request is sent, and set back if it
     * fails. actionType 1 means like and 2 means cancel.
     */
    fun doLike(like: Boolean, item: Feed, tvLikeCount: TextView) {
        // Example: praiseNum 5 on a like becomes 6 in both the Feed and the counter before the
        // request is sent.
        var praiseNum = item.praiseNum
        var actionType = 0
         if (like) {//点赞
            tvLikeCount.setTextColor(ContextCompat.getColor(context, R.color.color_main))
            actionType = 1
            item.praiseNum = ++praiseNum
            item.isPraise = AppConstants.YES
        } else {//取消点赞
            tvLikeCount.setTextColor(Color.parseColor("#999999"))
            actionType = 2
            item.praiseNum = --praiseNum
             item.isPraise = AppConstants.NO
        }
        tvLikeCount.text = numShow(item.praiseNum)
        StoreDetailApi.praiseOrCancleFeed(
            actionType,
            item.feedId,
            PraiseResponseCallback {
                // The Feed is restored only if it still holds the state this call set. After a
                // like followed by a quick unlike, a failing like callback finds NO and leaves the
                // newer state alone.
                if (item.isPraise == (if (like) AppConstants.YES else AppConstants.NO)) {
                    item.isPraise = if (like) AppConstants.NO else AppConstants.YES
                    // Steps the count back by one in the opposite direction, e.g. 6 back to 5
                    // after a failed like.
                    item.praiseNum += if (like) -1 else 1
                    tvLikeCount.setTextColor(if (like) Color.parseColor("#999999") else ContextCompat.getColor(context, R.color.color_main))
                    tvLikeCount.text = numShow(item.praiseNum)
                    findViewById<LKLikeView>(R.id.iv_like).setLiked(!like)
                }
            }
        )
    }

    /**
     * 点击用户头像或 nickName进入他人中心页面
     *
     * @param hisUserId 他人用户 ID
     */
    fun gotoPersonalHomePage(activity: Context?, hisUserId: String?) {
        // A logged-out user goes to login, with the calling context's class name as the second
        // argument.
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(
                activity, activity?.javaClass?.name
            )
        } else {
            if (activity != null) {
                val bundle = Bundle()
                var userId: String? = hisUserId
                // When the id is the logged-in user's own id, the bundle carries a null userId
                // instead.
                if (hisUserId != null) {
                    val instance = UserInfoManager.getInstance()
                    val user = instance.userInfo
                    if (user != null && hisUserId == user.user_id) {
                        userId = null
                    }
                }
                bundle.putString("userId", userId)
                RouterHelper.goRouter(activity, "/club/userPage", bundle)
            }
        }
    }

    interface OnFeedDetailListener {
        fun toFeedDetail(feedId: String?)
    }

    /**
     * 进入动态详情页
     *
     */
    fun goToFeedDetailActivity(activity: Context?, feedId: String?) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(
                activity, activity?.javaClass?.name
            )
        } else {
            if (activity != null) {
                val bundle = Bundle()
                // The listener is only notified; the route below opens in any case.
                if (listener != null) {
                    listener!!.toFeedDetail(feedId)
                }
                bundle.putString("feedId", feedId)
                RouterHelper.goRouter(activity, "/club/feedDetail", bundle)
            }
        }
    }

    fun setOnVideoFeedViewListener(listener: OnFeedDetailListener) {
        this.listener = listener
    }


    /**
     * 显示点赞数量
     */
    fun numShow(num: Long): String? {
        var tv: String? = ""
        // Both branches give the plain number here, so zero shows as "0".
        if (num == 0L) {
            tv = num.toString()
        } else {
            tv = num.toString()
            // Only counts above 10000 are shortened: 12345 becomes "1.2万", while exactly 10000
            // stays "10000".
            if (num > 10000) {//1.2万
                tv = String.format("%.1f万", (num / 10000.0f))
                // Every count above 999000 shows as the fixed text "99.9+万".
                if (num > 999000) {//99.9万
                    tv = "99.9+万"
                }
            }
        }
        return tv
    }

    /**
     * 展示nickName
     */
    fun showNickName(
        isCoach: Boolean,
        tv: TextView,
        nickName: String?, coachNickName: String?
    ) {
        // Coach feeds show coachNickName, and all others show nickName; a null name leaves the
        // view empty.
        if (isCoach) {
            tv.text = coachNickName
        } else {
            tv.text = nickName
        }
    }

    /**
     * 是否是教练
     */
    fun isCoach(coachNickName: String?): Boolean {
        // A null or empty coach name means not a coach.
        return !TextUtils.isEmpty(coachNickName)
    }
}
