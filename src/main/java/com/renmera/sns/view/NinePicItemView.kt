/*
 * Renders one feed entry in a list: avatar and name, optional group link and address, body text,
 * topic tags, an image grid, and like and reply counts, with clicks routed to the group, topic,
 * profile and feed detail screens. bindData fills the child views from the Feed at the given
 * index, so a reused view must be rebound for each row. The displayed like count lives in the
 * count TextView's tag as a Long. The like listener first updates the Feed, then doLike updates
 * the view and sends the request, and PraiseCallback undoes both when the request errors or fails.
 */
package com.renmera.sns.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.common.business.manager.UserInfoManager
import com.renmera.business.constants.AppConstants
import com.renmera.business.utils.DateTimeUtil
import com.renmera.circle.R
import com.renmera.commonui.utils.CDNUtils
import com.renmera.commonui.view.CustomGridView
import com.renmera.commonui.view.CustomImageView
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.adapter.ImageGridAdapter
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.Feed
import com.renmera.sns.utils.FeedContentUtils
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.utils.SnsViewUtils
import com.like.LikeButton
import com.like.OnLikeListener
import kotlinx.android.synthetic.main.circle_follow_itemnew_kt.view.*
import okhttp3.Request

class NinePicItemView : LinearLayout {
    /**
     * Filled once in init from the logged-in user; stays empty when no user info is available.
     */
    var user_id  = ""
    var inflater: LayoutInflater? = null
    /**
     * Shared by every topic tag added in bindData: wrap content, with 10dp top and right margins
     * set in init.
     */
    var lp: LinearLayout.LayoutParams? = null
    var size: Int = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs,defStyleAttr){
        // Inflating with this as the root attaches the layout's children, so the synthetic view
        // references used in bindData resolve; init runs after.
        LayoutInflater.from(context).inflate(R.layout.circle_follow_itemnew_kt, this)
        this.init()
    }

    private fun init() {
        inflater = LayoutInflater.from(context)
        size = DensityUtils.dip2px(context, 20f)
        lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp?.setMargins(0, DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0)
        val user = UserInfoManager.getInstance().userInfo
        if (user != null) {
            user_id = user.user_id
        }
    }

    @JvmOverloads
    fun bindData(datas: ArrayList<Feed>, position: Int, needTopic: Boolean = true) {
        // The elvis only covers a null element; a position outside the list still throws.
        val item = datas[position] ?: return

        // Only the first row shows the top spacer.
        if (position == 0) {
            v_top.visibility = android.view.View.VISIBLE
        } else {
            v_top.visibility = android.view.View.GONE
        }
        if (item.group == null) {
            ll_from.visibility = android.view.View.GONE
        } else {
            ll_from.visibility = android.view.View.VISIBLE
            tv_from.text = item.group?.name
            tv_from.setOnClickListener({
                SnsRouter.goToClubDetailActivity(context, item.group.id)
            })
        }

        // The context is cast to Activity, so this throws if the view was built with any other
        // kind of context.
        FeedContentUtils.setFeedContent(context as Activity, tv_content, item.content, item.ext)

        if (needTopic) {
            flow_layout.visibility = android.view.View.VISIBLE
            // Clears tags left from the previous binding, since list rows are reused.
            flow_layout.removeAllViews()
            if (item.topicList == null || item.topicList.isEmpty()) {
                flow_layout.visibility = android.view.View.GONE
            } else {
                flow_layout.visibility = android.view.View.VISIBLE
                val count = item.topicList.size
                for (i in 0 until count) {
                    val view = inflater?.inflate(R.layout.circle_topic_tag_item, null) as RelativeLayout
                    val text = view.findViewById<View>(R.id.tag_middle) as TextView
                    var name = item.topicList[i].name
                    // For example, "#run#" becomes "run". A lone "#" passes both checks and makes
                    // substring(1, 0) throw; the catch then keeps the name unchanged.
                    try {
                        // Strip the surrounding "#" from the topic name
                        if (name.startsWith("#") && name.endsWith("#")) {
                            name = name.substring(1, name.length - 1)
                        }
                    } catch (ex: Exception) {

                    }

                    text.text = name
                    flow_layout.addView(view, lp)
                }
            }

            // The clicked index is used directly as the topicList index, which relies on the tags
            // being added in list order above.
            flow_layout.setTagItemClickListener(object : SingleLineFlowLayout.OnTagItemClickListener {
                override fun onTagItemClick(position: Int) {
                    SnsRouter.goToTopicDetailActivity(context, item.topicList[position].id, item.topicList[position].appExtUrl)
                }
            })
        } else {
            flow_layout.visibility = android.view.View.GONE
        }

        tv_time.text = DateTimeUtil.getTime(item.publishTime)
        val isCoach = SnsViewUtils.isCoach(item.coachNickName)
        val headSize2 = DensityUtils.dip2px(35)
        var headPic = ""
        var coachHeadPic = ""
        // Only one of the two URLs is built and the other stays empty; isCoach tells showHeadPic
        // which one to use.
        if (isCoach){
            coachHeadPic = CDNUtils.getImageUrl(item.coachHeadImg, headSize2, headSize2)
        }else {
            headPic = CDNUtils.getImageUrl(item.headPic, headSize2, headSize2)
        }
        com.renmera.business.utils.UserLevelIconUtil.showHeadPic(isCoach,iv_header as CustomImageView, headPic, coachHeadPic)
        SnsViewUtils.showNickName(isCoach,tv_name,item.nickName,item.coachNickName)
        user_rl.setOnClickListener {
            SnsRouter.gotoPersonalHomePage(context,item.publisher)
        }

        // The address appears only when publishAddress is non-null and its text is non-empty.
        if (item.publishAddress != null) {
            if (!TextUtils.isEmpty(item.publishAddress.address)) {
                tv_address.visibility = android.view.View.VISIBLE
                tv_address.text = item.publishAddress.address
            } else {
                tv_address.visibility = android.view.View.GONE
            }
        } else {
            tv_address.visibility = android.view.View.GONE
        }

        if (item.picList != null && item.picList.size > 0) {
            gv_img.visibility = android.view.View.VISIBLE
            // A new adapter is created on each bind, so no images from an earlier row remain.
            val adapter = ImageGridAdapter(context, R.layout.circle_item_post_three_image)
            gv_img.setAdapter(adapter)
            gv_img.setOnTouchInvalidPositionListener(TouchInvalidPositionListener)
            adapter.setStringList(item.picList, item.picList)
        } else {
            gv_img.visibility = android.view.View.GONE
        }

        val numShow = SnsViewUtils.NumShow(item.praiseNum.toLong())
        tv_like_count.text = numShow
        // doLike reads this Long back as the current count, so it must be set before any like
        // click.
        tv_like_count.tag = item.praiseNum.toLong()
        val numShow2 = SnsViewUtils.NumShow(item.replyNum.toLong())
        tv_discuss.text =numShow2

        // Any isPraise value other than YES is shown as not liked.
        if (item.isPraise == AppConstants.YES) {
            tv_like_count.setTextColor(ContextCompat.getColor(context, R.color.color_main))
            iv_like.isLiked = true
        } else {
            tv_like_count.setTextColor(ContextCompat.getColor(context, R.color.color_black30))
            iv_like.isLiked = false
        }

        // doLike's callback checks this tag by identity to confirm the button still shows this
        // Feed before restoring it.
        iv_like.tag = item
        iv_like.setOnLikeListener(object : OnLikeListener {

            // The Feed changes before doLike runs. For example, praiseNum 4 becomes 5 here, and
            // doLike moves the tag count from 4 to 5.
            override fun liked(likeButton: LikeButton) {
                item.isPraise = AppConstants.YES
                item.praiseNum++
                doLike(true,item.feedId,tv_like_count, likeButton, item)
            }

            override fun unLiked(likeButton: LikeButton) {
                item.isPraise = AppConstants.NO
                item.praiseNum--
                doLike(false,item.feedId,tv_like_count, likeButton, item)
            }

        })

        rootview.setOnClickListener {
            SnsRouter.goToFeedDetailActivity(context, item.feedId)
        }

    }

    // The count and colour change before the request is sent. A failed request sets the feed,
    // count, colour and heart back.
    fun doLike(like: Boolean, feedId: String, tvLikeCount: TextView, likeButton: LikeButton, item: Feed) {
        // Sent to the API as 1 for a like and 2 for a cancel.
        val param: Int
        // Throws unless bindData stored a Long in the tag.
        var likeNum = tvLikeCount.tag as Long
        val previous = likeNum
        if (like) {
            tvLikeCount.setTextColor(ContextCompat.getColor(context, R.color.color_main))
            likeNum++
            param = 1
        } else {
            tvLikeCount.setTextColor(ContextCompat.getColor(context, R.color.color_black30))
            likeNum--
            param = 2
        }
        val numShow = SnsViewUtils.NumShow(likeNum)
        tvLikeCount.text = numShow
        tvLikeCount.tag = likeNum
        // Captured so the callback can tell whether a later toggle or a rebind has changed the
        // count since this request.
        val shown = likeNum
        SnsApi.praiseOrCancleFeed(param, feedId, PraiseCallback {
            // The Feed is reverted only if it still holds the state this call set. For example, a
            // failed like turns YES back to NO and praiseNum 5 back to 4. If the user has already
            // toggled again, the Feed is left alone.
            if (item.isPraise == (if (like) AppConstants.YES else AppConstants.NO)) {
                item.isPraise = if (like) AppConstants.NO else AppConstants.YES
                item.praiseNum += if (like) -1 else 1
            }
            // The view is restored only when the button still shows this Feed and the count is
            // still the one set here. Otherwise a rebound or re-toggled row would be overwritten
            // with stale values.
            if (likeButton.tag === item && tvLikeCount.tag == shown) {
                tvLikeCount.setTextColor(ContextCompat.getColor(context, if (like) R.color.color_black30 else R.color.color_main))
                tvLikeCount.text = SnsViewUtils.NumShow(previous)
                tvLikeCount.tag = previous
                likeButton.isLiked = !like
            }
        })
    }

    private object TouchInvalidPositionListener : CustomGridView.OnTouchInvalidPositionListener {
        /**
         * Returns false for every touch that lands outside a grid item.
         */
        override fun onTouchInvalidPosition(position: Int): Boolean {
            return false
        }
    }

    /**
     * restore runs on both onError and onFailure; onSuccess does nothing, so the values already
     * shown stay.
     */
    private class PraiseCallback(private val restore: () -> Unit) : ApiCallback<CommonResponse>() {
        override fun onError(netModel: ApiResponse) {
            restore()
        }

        override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
            restore()
        }

        override fun onSuccess(response: CommonResponse) {

        }

    }
}
