/*
 * Holds a nullable appointment-storage bean and a nullable item callback as one ListItem; as a
 * data class, its equality compares both values, the callback included.
 */
package com.renmera.privateCoach.adapter.model

import com.renmera.commonui.utils.ListItem
import com.renmera.privateCoach.activity.CoachDetailActivity2
import com.renmera.privateCoach.bean.CoachDetailBean2

data class AppointTimeItem(
    val appointTimeBean: CoachDetailBean2.DataBean.AppointStorageBean?,
    val listen: CoachDetailActivity2.ItemCallback?

) : ListItem {

    override fun toString(): String =
        "CoachDetailAppointTimeBean(appointTimeBean=$appointTimeBean, listen=$listen)"
}
