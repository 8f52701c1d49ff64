/*
 * Gathers coupon info, a lesson list, the coach's id, name and data, and a callback, all nullable,
 * into one all-courses ListItem.
 */
package com.renmera.privateCoach.adapter.model

import com.renmera.commonui.utils.ListItem
import com.renmera.privateCoach.activity.CoachDetailActivity2
import com.renmera.privateCoach.bean.CoachDetailBean2
import com.renmera.privateCoach.bean.CoachDetailCouponBean
import com.renmera.privateCoach.bean.LessonSimpleBean
import java.util.ArrayList

/**
 * The data-class equals and hashCode include the mutable lesson list, so editing that list after
 * construction changes the hash.
 */
data class CoachCourseAllItem(
    val coachCouponInfoBean: CoachDetailCouponBean?,
    val lessonSimpleBeans: ArrayList<LessonSimpleBean>?,
    val coachId: String?,
    val coachName: String?,
    val coach: CoachDetailBean2.DataBean?,
    val listen: CoachDetailActivity2.ItemCallback?
) : ListItem {

    override fun toString(): String =
        "CoachDetailCourseAllItemBean(coachCouponInfoBean=$coachCouponInfoBean, lessonSimpleBeans=$lessonSimpleBeans, coachId=$coachId, coachName=$coachName, coach=$coach, listen=$listen)"
}
