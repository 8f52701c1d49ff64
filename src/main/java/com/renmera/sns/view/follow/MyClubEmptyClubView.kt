/*
 * Empty-state card shown when the user has joined no club; tapping anywhere on it logs a
 * FindClubClick tracking event and then opens the club list.
 */
package com.renmera.sns.view.follow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.utils.SnsTrackingUtils

/**
 * Description: 我的team （follow） 你还没有加入你的club
 *
 */
class MyClubEmptyClubView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.circle_item_follow_empty_club, this)

        // The listener sits on the whole view rather than a child, so the full card is the touch
        // target.
        ViewUtils.onClick(this) {
            SnsTrackingUtils.elementClick("FindClubClick", "Club")
            SnsRouter.goToClubListActivity(context)
        }

    }

}
