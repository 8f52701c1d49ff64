/*
 * Empty-state panel for the follow feed: its only action is the tv_goandsee button, whose click
 * posts a new EmptyBeanP on the shared event bus for whichever subscribers are registered.
 */
package com.renmera.sns.view.follow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sns.wrapper.EmptyBeanP
import kotlinx.android.synthetic.main.circle_follow_empty_feed.view.*

/**
 * Description: （follow） 当没有动态数据的时候
 */
class FollowEmptyFeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.circle_follow_empty_feed, this)
        // The listener is set right after inflation because tv_goandsee only exists once the
        // layout is added.
        ViewUtils.onClick(this.tv_goandsee) {
            EventBusManager.getInstance().post(EmptyBeanP())
        }
    }


}
