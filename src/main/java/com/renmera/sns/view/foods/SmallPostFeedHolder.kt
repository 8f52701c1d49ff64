/*
 * Custom view for the food check-in entry. It inflates its own layout and sends taps on either of
 * two click areas to the post screen with the current topic. It also switches between completed
 * and not-completed button panels. Call setTopicData before the user can tap, because gotoPostFeed
 * reads topicId and topicName at click time, and call setButtonStyle whenever the check-in status
 * changes.
 */
package com.renmera.sns.view.foods

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.log.LeoLog
import com.renmera.sns.configs.FoodClockStatus
import com.renmera.sns.configs.SnsConfig
import com.renmera.sns.utils.SnsRouter

class SmallPostFeedHolder : SquareViewGroup {
    var topicId: String? = ""
    var topicName: String? = ""
    /**
     * Optional extras for the post screen; gotoPostFeed creates a bundle when this is null, then
     * adds the topic keys, overwriting any earlier values for them.
     */
    var bundle: Bundle? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Attaching to this makes the inflated layout the view's own children, so later
        // findViewById calls on this find the panels.
        val view = LayoutInflater.from(context).inflate(R.layout.circle_foods_small_post_feed_holder, this)

        val data = view.findViewById<LinearLayout>(R.id.ll_click)
        ViewUtils.onClick(data) { gotoPostFeed() }

        val data1 = view.findViewById<LinearLayout>(R.id.ll_continue_click)
        ViewUtils.onClick(data1) { gotoPostFeed() }
    }

    private fun gotoPostFeed() {
        LeoLog.logElementClick("foodclock_recordicon", "FoodClock")
        if (bundle == null) {
            bundle = Bundle()
        }
        bundle?.putString(SnsConfig.TopicExtra.topicId, topicId)
        bundle?.putString(SnsConfig.TopicExtra.topicName, topicName)
        //打开打卡界面
        SnsRouter.goToPostMessageActivity(context as Activity, "6", bundle)
    }

    //设置上传按钮的状态 已打卡 或者 未打卡
    fun setButtonStyle(status: FoodClockStatus) {
        //已打卡
        if (status == FoodClockStatus.COMPLETE) {
            var data = findViewById<LinearLayout>(R.id.ll_uncomplete)
            ViewUtils.setVisible(data, false)

            data = findViewById<LinearLayout>(R.id.ll_complete)
            ViewUtils.setVisible(data, true)
            //未打卡
        } else if (status == FoodClockStatus.UNCOMPLETE) {
            var data = findViewById<LinearLayout>(R.id.ll_uncomplete)
            ViewUtils.setVisible(data, true)

            data = findViewById<LinearLayout>(R.id.ll_complete)
            ViewUtils.setVisible(data, false)
        } else if (status == FoodClockStatus.NEVER) {
            var data = findViewById<LinearLayout>(R.id.ll_uncomplete)
            ViewUtils.setVisible(data, false)

            data = findViewById<LinearLayout>(R.id.ll_complete)
            ViewUtils.setVisible(data, false)
        }
    }

    fun setTopicData(topicId: String?, topicName: String?) {
        this.topicId = topicId
        this.topicName = topicName
    }
}
