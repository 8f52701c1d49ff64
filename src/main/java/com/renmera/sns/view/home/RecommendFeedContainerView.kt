/*
 * Picks which card to show for one Feed and holds it as its only child. Each bindData call clears
 * the old child and builds a new view: a video card for video feeds, an ad card for type 1 entries
 * with an empty feed id, and an article card for the rest. Video and article cards register
 * exposure tracking on this container, while the ad card logs exposure on the ad view itself.
 */
package com.renmera.sns.view.home

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.renmera.log.ThirdLog
import com.renmera.log.ViewExposureLogUtils
import com.renmera.sns.bean.Feed
import com.renmera.sns.utils.SnsTrackingUtils

class RecommendFeedContainerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun bindData(fragment: Fragment?, item: Feed, position: Int) {

        // Children are rebuilt on every bind, so nothing from an earlier Feed carries over.
        removeAllViews()

        // The video check comes first, so a video feed never reaches the ad branch whatever its
        // type.
        if (item.isVideoFeed) {
            val videoFeedView = RecommendVideoFeedView(context)
            videoFeedView.setData(item)
            addView(videoFeedView)
            // When the tracking JSON is null, no exposure tracker is registered; true is passed
            // here and false for articles.
            SnsTrackingUtils.generateFeedsJsonObj("星跃\$##\$社区\$##\$猜你喜欢\$##\$", item, true)?.let {

                ThirdLog.viewExposureTrack(3, this, fragment, "post_list_exposure", it, null, 600f)
            }
        } else if(item.type != 0 && TextUtils.isEmpty(item.feedId)) {
            if(item.type == 1) {
                var recommendAdFeedView = RecommendAdFeedView(context)
                recommendAdFeedView.bindData(item, position)
                ViewExposureLogUtils.exposureLog(recommendAdFeedView, "feed流广告位",
                        "定投，普投", "社区feed流广告位", item.feedId, item.content, position + 1, item.ext?.skilUrl ?: "")
                addView(recommendAdFeedView)
            }
        } else {
            val articleView = RecommendFeedView(context)
            articleView.setData(item)
            addView(articleView)

            SnsTrackingUtils.generateFeedsJsonObj("星跃\$##\$社区\$##\$猜你喜欢\$##\$", item, false)?.let {

                ThirdLog.viewExposureTrack(3, this, fragment, "post_list_exposure", it, null, 600f)
            }
        }
    }

}
