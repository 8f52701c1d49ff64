/*
 * Inflates the bottom bar of a video feed and wires its comment entry. A tap sends a logged-out
 * user to login. Otherwise it posts an empty EmptyBeanW on the shared event bus for a subscriber
 * elsewhere to act on.
 */
package com.renmera.sns.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sns.wrapper.EmptyBeanW
import kotlinx.android.synthetic.main.circle_video_feed_bottom.view.*

class VideoFeedBottomView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.circle_video_feed_bottom, this)
        initListener()
    }

    private fun initListener() {
        // Login is checked on each tap, so nothing is posted while logged out. The event carries
        // no data, so receivers can tell it apart only by its type.
        ViewUtils.onClick(tv_comment) {
            if (!UserInfoManager.isLogin()) {
                RouterHelper.goToLogin(context, "")
                return@onClick
            }
            EventBusManager.getInstance().post(EmptyBeanW())
        }
    }

}
