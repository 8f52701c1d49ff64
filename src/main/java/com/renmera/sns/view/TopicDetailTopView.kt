/*
 * Shows the header of a topic page: a 75dp round cover image with a default when there is no
 * picture, the title, the follower and post counts, the description and a follow toggle. setData
 * fills the views from a TopicDetail. A tap on the toggle hands the request to a
 * FollowClickListener. The caller then reports the server's answer through updataFollowState,
 * which restores the toggle. Which way a tap goes is read back from the label text that setData
 * and updataFollowState write, so those literals must stay identical.
 */
package com.renmera.sns.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.renmera.business.constants.AppConstants
import com.renmera.circle.R
import com.renmera.commonui.utils.CDNUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.sns.bean.TopicDetailResult
import com.renmera.sns.utils.SnsViewUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.circle_topic_top_view.view.*

class TopicDetailTopView : LinearLayout {

    // Optional; while it is null, taps still change the progress bar and the enabled state but
    // send no request. It can be set directly or through setOnFollowButtonClickListener.
    var followButtonClickListener: FollowClickListener? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Inflation must come before initListener, because the synthetic follow_ornot lookups
        // resolve against the inflated children.
        LayoutInflater.from(context).inflate(R.layout.circle_topic_top_view, this)
        initListener()
    }

    fun setOnFollowButtonClickListener(listener: FollowClickListener) {
        this.followButtonClickListener = listener
    }

    private fun initListener() {
        this.follow_ornot.setOnClickListener { v ->
            com.bytedance.applog.tracker.Tracker.onClick(v)
            // The label matches the one setData writes for any isFollow other than YES, so this
            // branch means "not yet followed". A follow tap shows the spinner and disables the
            // toggle until updataFollowState runs. An unfollow tap leaves both alone and passes
            // the spinner to the listener instead.
            if (this.follow_ornot_text.text.toString() == "关注") {
                followButtonClickListener?.follow(this.follow_ornot)
                this.follow_ornot_pb.visibility = View.VISIBLE
                this.follow_ornot.isEnabled = false
            } else {
                followButtonClickListener?.unFollow(this.follow_ornot_pb, this.follow_ornot)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    fun setData(data: TopicDetailResult.TopicDetail) {
        // The CDN URL is sized to 75dp square before the SMALL size variant is applied.
        if (!TextUtils.isEmpty(data.pic)) {
            val size = DensityUtils.dip2px(75)
            ImageLoadFactory.getLoad().loadRoundImage(this.iv_topic_detail_head, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, CDNUtils.getImageUrl(data.pic, size, size)))
        } else {
            ImageLoadFactory.getLoad().loadLocalImage(this.iv_topic_detail_head, R.mipmap.default11)
        }
        this.topic_title.text = data.title
        this.num_tips.text = SnsViewUtils.NumShow(data.followNum) + "人关注 " + SnsViewUtils.NumShow(data.feedNum) + "条动态"
        // Any value other than AppConstants.YES, including null, shows the not-followed style.
        if (data.isFollow == AppConstants.YES) {
            this.follow_ornot_text.text = "已关注"
            this.follow_ornot.setBackgroundResource(R.drawable.circle_sns_corner_greyf2)
            this.follow_ornot_text.setTextColor(ContextCompat.getColor(context, R.color.color_black60))
        } else {
            this.follow_ornot_text.text = "关注"
            this.follow_ornot.setBackgroundResource(R.drawable.circle_sns_corner_orange)
            this.follow_ornot_text.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        this.topic_info.text = data.content
    }

    // type -1 only toasts msg, and only when msg is non-empty, leaving the label unchanged. 0
    // shows not-followed and 1 shows followed; other values change nothing. After a follow tap,
    // updataFollowState(1, null) switches to the followed style.
    fun updataFollowState(type: Int, msg: String?) {
        if (type == -1) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg)
            }
        } else if (type == 0) {
            this.follow_ornot_text.text = "关注"
            this.follow_ornot.setBackgroundResource(R.drawable.circle_sns_corner_orange)
            this.follow_ornot_text.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else if (type == 1) {
            this.follow_ornot_text.text = "已关注"
            this.follow_ornot.setBackgroundResource(R.drawable.circle_sns_corner_greyf2)
            this.follow_ornot_text.setTextColor(ContextCompat.getColor(context, R.color.color_black60))
        }
        // Runs for every type, including -1, so the spinner and disable from a follow tap are
        // always undone.
        this.follow_ornot_pb.visibility = View.GONE
        this.follow_ornot.isEnabled = true
    }

    interface FollowClickListener {
        fun follow(llFollow: LinearLayout)

        /**
         * Unlike follow, unFollow also gets the progress bar, so the implementer decides whether
         * to show it.
         */
        fun unFollow(pbFollow: ProgressBar, llFollow: LinearLayout)
    }

}
