/*
 * Wraps nullable coupon info and a nullable callback as one course-header ListItem; as a data
 * class, its equality compares both values.
 */
package com.renmera.privateCoach.adapter.model

import com.renmera.commonui.utils.ListItem
import com.renmera.privateCoach.activity.CoachDetailActivity2
import com.renmera.privateCoach.bean.CoachDetailCouponBean

data class CoachCourseHeadItem (
        val coachCouponInfoBean: CoachDetailCouponBean?,
        val listen: CoachDetailActivity2.ItemCallback?
): ListItem {

    override fun toString(): String =
        "CoachDetailCourseHeadItemBean(coachCouponInfoBean=$coachCouponInfoBean, listen=$listen)"
}
