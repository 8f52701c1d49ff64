/*
 * Inflates a layout that contains a `MaxNineFeedView` with id `feedview` and acts as a front for
 * it. It stores the topic and button status and sends them to the inner grid only when `setData`
 * runs, in the order the grid needs: status, then topic, then data.
 */
package com.renmera.sns.view.foods

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renmera.circle.R
import com.renmera.sns.bean.FoodClockTopResponse.FoodClockFeed
import com.renmera.sns.configs.FoodClockStatus

/**
 * 最近动态View
 */
class RecentlyFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    var status: FoodClockStatus? = null
    var topicId: String? = null
    var topicName: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.circle_recentfeed_view, this)
    }

    fun setData(list: ArrayList<FoodClockFeed>?) {
        // Status is sent only when it is non-null; otherwise the inner grid keeps any status it
        // was given before.
        status?.let { findViewById<MaxNineFeedView>(R.id.feedview).setHolderButtonStatus(it) }
        findViewById<MaxNineFeedView>(R.id.feedview).setTopicData(topicId, topicName)
        // This runs last because the inner `setData` copies the status and topic set just above
        // into its first cell.
        findViewById<MaxNineFeedView>(R.id.feedview).setData(list)
    }

    fun setTopicData(topicId: String?, topicName: String?) {
        this.topicId = topicId
        this.topicName = topicName
    }

    /**
     * 设置第一个holder的按钮状态
     */
    fun setHolderButtonStatus(status: FoodClockStatus){
        this.status=status
    }
}
