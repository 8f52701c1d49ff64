/*
 * Renders one reply under a video feed: replier name and avatar, author tag, time, like count and
 * content, with a coloured "reply to" prefix when there is a target. bindData fills the views and
 * installs a LikeListener. Each like or unlike sends SnsApi.praiseOrCancleReply with action 1 or
 * 2. Its callback then sets the final button look, changes the count and writes praiseNum and
 * isPraise back onto the bound item, so a later rebind shows the same state. The listener and its
 * callbacks share the view, the item and a one-slot count array created per bind.
 */
package com.renmera.sns.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.common.business.utils.HtmlUtils
import com.common.business.utils.ViewUtils
import com.renmera.business.utils.DateTimeUtil
import com.renmera.circle.R
import com.renmera.commonui.utils.CDNUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.VideoFeedCommentsResponse
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.utils.SnsViewUtils
import com.like.LikeButton
import com.like.OnLikeListener
import kotlinx.android.synthetic.main.circle_video_comment.view.*
import okhttp3.Request

class VideoCommentView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating in init makes the synthetic view references usable as soon as construction
     * finishes.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.circle_video_comment, this)
    }

    fun bindData(feedId: String, item: VideoFeedCommentsResponse.DataBean) {
        // With no replier, only the author tag is hidden. The name and avatar are not touched, so
        // they keep whatever was set before.
        item.replier?.let {
            // A non-empty coachNickName switches both the shown name and the avatar source,
            // coachHeadImg instead of pic, each loaded at 40dp square.
            val isCoach = !TextUtils.isEmpty(it.coachNickName)
            SnsViewUtils.showNickName(isCoach, tv_author_name, it.name, it.coachNickName)

            if (!isCoach) {
                ImageUrlUtils.loadImg(iv_header, CDNUtils.getImageUrl(it.pic, DensityUtils.dip2px(40), DensityUtils.dip2px(40)))
            } else {
                ImageUrlUtils.loadImg(iv_header, CDNUtils.getImageUrl(it.coachHeadImg, DensityUtils.dip2px(40), DensityUtils.dip2px(40)))
            }
            if (it.author) {
                ViewUtils.setVisible(tv_author_tag, true)
            } else {
                ViewUtils.setVisible(tv_author_tag, false)
            }
        } ?: let {
            ViewUtils.setVisible(tv_author_tag, false)
        }
        tv_time.text = DateTimeUtil.getTime(item.replyTime)
        // Held in an array so the like callbacks can update the shown count
        val zanNum = intArrayOf(item.praiseNum)

        tv_zan_num.text = item.praiseNum.toString()
        // Only 0 counts as not liked; any other value shows the red liked state.
        if (item.isPraise == 0) {
            iv_post_like.isLiked = false
            tv_zan_num.setTextColor(ContextCompat.getColor(context, R.color.text_color_black30))
        } else {
            iv_post_like.isLiked = true
            tv_zan_num.setTextColor(ContextCompat.getColor(context, R.color.text_color_red))
        }
        // For replyTo.showName "A" and content "hi", the text is the grey-black prefix, "A" in
        // light grey, then ": hi".
        if (item.replyTo != null) {
            val text = HtmlUtils.HtmlTextBuilder()
                    .setHtmlText("#333333", "回复 ")
                    .setHtmlText("#999999", item.replyTo.showName)
                    .setHtmlText("#333333", ": ${item.content}")
                    .build()
            tv_content.text = text
        } else {
            tv_content.text = item.content
        }
        ViewUtils.onClick(iv_header) {
            // The replier is read at tap time; if it is null the tap does nothing.
            item.replier?.let { SnsRouter.gotoPersonalHomePage(context, it.id) }
        }
        // Replacing the listener on every bind ties like taps to the current item and count array.
        iv_post_like.setOnLikeListener(LikeListener(this, feedId, item, zanNum))
    }

    /**
     * Holds everything the network callbacks need, reached through the listener reference they
     * keep.
     */
    class LikeListener(private val view: VideoCommentView, private val feedId: String,
                       private val item: VideoFeedCommentsResponse.DataBean,
                       private val zanNum: IntArray) : OnLikeListener {

        override fun liked(likeButton: LikeButton) {
            // When logged out, the button is set back to unliked and the count grey before the
            // user is routed to login, and no request is sent.
            if (!UserInfoManager.isLogin()) {
                view.iv_post_like.isLiked = false
                view.tv_zan_num.setTextColor(ContextCompat.getColor(view.context, R.color.text_color_black30))
                RouterHelper.goToLogin(view.context, "")
                return
            }

            // The count and item change only in the success callback, not here.
            SnsApi.praiseOrCancleReply(feedId, 1, item.id, LikeSuccessCallback(this))
        }

        override fun unLiked(likeButton: LikeButton) {
            // Mirrors liked: a logged-out user sees the liked look restored and is sent to login.
            if (!UserInfoManager.isLogin()) {
                view.iv_post_like.isLiked = true
                view.tv_zan_num.setTextColor(ContextCompat.getColor(view.context, R.color.text_color_red))
                RouterHelper.goToLogin(view.context, "")
                return
            }

            SnsApi.praiseOrCancleReply(feedId, 2, item.id, UnlikeSuccessCallback(this))
        }

        /**
         * The response body is not inspected. With praiseNum 5 the array goes to 6, the item gets
         * praiseNum 6 and isPraise 1, and the label shows "6".
         */
        class LikeSuccessCallback(private val listener: LikeListener) : ApiCallback<CommonResponse>() {
            override fun onSuccess(response: CommonResponse?) {
                listener.view.iv_post_like.isLiked = true
                listener.view.tv_zan_num.setTextColor(ContextCompat.getColor(listener.view.context, R.color.text_color_red))
                listener.zanNum[0]++
                listener.item.praiseNum = listener.zanNum[0]
                listener.item.isPraise = 1
                listener.view.tv_zan_num.text = listener.zanNum[0].toString()
            }

            /**
             * The base handling runs first. Then a network toast is shown and only the button and
             * colour return to unliked; the count and item are unchanged.
             */
            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                super.onFailure(apiRequest, callback, request)
                ToastUtils.showShort("网络异常")
                listener.view.iv_post_like.isLiked = false
                listener.view.tv_zan_num.setTextColor(ContextCompat.getColor(listener.view.context, R.color.text_color_black30))
            }
        }

        class UnlikeSuccessCallback(private val listener: LikeListener) : ApiCallback<CommonResponse>() {
            /**
             * Reverses LikeSuccessCallback: a count of 6 becomes 5, and the item gets praiseNum 5
             * and isPraise 0.
             */
            override fun onSuccess(response: CommonResponse?) {
                listener.view.iv_post_like.isLiked = false

                listener.view.tv_zan_num.setTextColor(ContextCompat.getColor(listener.view.context, R.color.text_color_black30))

                listener.zanNum[0]--
                listener.item.praiseNum = listener.zanNum[0]
                listener.item.isPraise = 0
                listener.view.tv_zan_num.text = listener.zanNum[0].toString()

            }

            /**
             * Restores the liked look only; the count and item keep their previous values.
             */
            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                super.onFailure(apiRequest, callback, request)
                ToastUtils.showShort("网络异常")
                listener.view.iv_post_like.isLiked = true
                listener.view.tv_zan_num.setTextColor(ContextCompat.getColor(listener.view.context, R.color.text_color_red))

            }
        }
    }

}
