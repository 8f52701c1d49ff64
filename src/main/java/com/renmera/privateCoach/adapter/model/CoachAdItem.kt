/*
 * Bundles nullable coach data, an ad entry and purchase info with a non-null callback into one
 * ListItem.
 */
package com.renmera.privateCoach.adapter.model

import com.renmera.commonui.utils.ListItem
import com.renmera.privateCoach.activity.CoachDetailActivity2
import com.renmera.privateCoach.bean.CoachDetailAdBean
import com.renmera.privateCoach.bean.CoachDetailBean2
import com.renmera.privateCoach.bean.FmBuyInfoBean

/**
 * This is not a data class, so equality is by instance.
 */
class CoachAdItem(
    val coachInfo: CoachDetailBean2.DataBean?,
    val adBean: CoachDetailAdBean.DataItem.ListItem?,
    val fmBuyInfoBean: FmBuyInfoBean?,
    val listen: CoachDetailActivity2.ItemCallback

) : ListItem
