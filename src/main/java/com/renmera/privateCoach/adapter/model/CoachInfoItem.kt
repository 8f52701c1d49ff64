/*
 * Wraps nullable coach data and a nullable callback as one ListItem.
 */
package com.renmera.privateCoach.adapter.model

import com.renmera.commonui.utils.ListItem
import com.renmera.privateCoach.activity.CoachDetailActivity2
import com.renmera.privateCoach.bean.CoachDetailBean2

/**
 * This is a plain class, so equality is by instance.
 */
class CoachInfoItem(
        val coachInfo: CoachDetailBean2.DataBean?,
        val listen: CoachDetailActivity2.ItemCallback?
) : ListItem {

    class CoachInfoMarker
}
