/*
 * Wraps nullable coach detail info and a nullable callback as one place ListItem.
 */
package com.renmera.privateCoach.adapter.model

import com.renmera.commonui.utils.ListItem
import com.renmera.privateCoach.activity.CoachDetailActivity2
import com.renmera.privateCoach.bean.CoachDetailInfoBean

/**
 * As a data class, its equals and hashCode use both values.
 */
data class CoachPlaceItem(val coachInfo: CoachDetailInfoBean?,
                          val listen: CoachDetailActivity2.ItemCallback?)
    : ListItem {

    override fun toString(): String =
        "CoachDetailPlaceBean(coachInfo=$coachInfo, listen=$listen)"
}
