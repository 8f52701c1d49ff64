/*
 * Switches a food-calendar card between a list of recent entries and an empty placeholder. setData
 * picks the branch from the response: a non-empty dietSignDtoList goes to RecentlyFeedView, and
 * anything else shows BigPostFeedHolder with whatever topic data exists. setHolderButtonStatus
 * only forwards to the recent-entries view. The see-all link opens the record screen with the
 * whole response.
 */
package com.renmera.sns.view.foods

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.common.business.utils.ViewUtils
import com.renmera.business.view.UserIconFontTextView
import com.renmera.circle.R
import com.renmera.sns.activity.FoodClockRecordActivity
import com.renmera.sns.bean.FoodClockTopResponse
import com.renmera.sns.configs.FoodClockStatus

class CalendarStyleCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Up to 8 entries fit without the see-all link. From 9 on, the link shows and the card
     * switches to the taller bottom background.
     */
    val MAX_FEED_NUM: Int = 8

    init {
        LayoutInflater.from(context).inflate(R.layout.circle_calendar_cardview, this)
    }

    fun setData(datas: FoodClockTopResponse) {
        val fl_dot_nine_bg = findViewById<FrameLayout>(R.id.fl_dot_nine_bg)
        // The default background is set again on every call, so a bottom50 background from an
        // earlier, longer list does not stay.
        fl_dot_nine_bg.setBackgroundResource(R.drawable.circle_food_calendar_bg_new_bottom16)
        val data = datas.data
        if (data != null && data.dietSignDtoList != null && !data.dietSignDtoList.isEmpty()) {
            ViewUtils.setVisible(findViewById<BigPostFeedHolder>(R.id.big_postfeed_holder), false)
            ViewUtils.setVisible(findViewById<RecentlyFeedView>(R.id.recentlyfeedview), true)
            findViewById<RecentlyFeedView>(R.id.recentlyfeedview).setTopicData(data.topicId, data.topicName)
            findViewById<RecentlyFeedView>(R.id.recentlyfeedview).setData(data.dietSignDtoList)
            if (data.dietSignDtoList.size > MAX_FEED_NUM) {
                ViewUtils.setVisible(findViewById<UserIconFontTextView>(R.id.tv_see_all), true)
                fl_dot_nine_bg.setBackgroundResource(R.drawable.circle_food_calendar_bg_new_bottom50)
            } else {
                ViewUtils.setVisible(findViewById<UserIconFontTextView>(R.id.tv_see_all), false)
            }
        } else {
            // Reached when data is null or the list is empty, so the topic values passed on may be
            // null.
            ViewUtils.setVisible(findViewById<BigPostFeedHolder>(R.id.big_postfeed_holder), true)
            findViewById<BigPostFeedHolder>(R.id.big_postfeed_holder).setTopicData(data?.topicId, data?.topicName)
            ViewUtils.setVisible(findViewById<RecentlyFeedView>(R.id.recentlyfeedview), false)
            ViewUtils.setVisible(findViewById<UserIconFontTextView>(R.id.tv_see_all), false)
        }

        // The listener is replaced on each call so it carries the latest response. It is attached
        // even while the link is hidden.
        ViewUtils.onClick(findViewById<UserIconFontTextView>(R.id.tv_see_all)) {
            FoodClockRecordActivity.goToFoodClpckRecordActivity(context, datas)
        }
    }

    fun setHolderButtonStatus(status: FoodClockStatus) {
        findViewById<RecentlyFeedView>(R.id.recentlyfeedview).setHolderButtonStatus(status)
    }

}
