package com.renmera.privateCoach.channel.model.bean

import com.renmera.privateCoach.bean.CoachListBeanV6
import com.renmera.template.TemplatePage

/**
 * One coach of the nearby recommendation list below the coach list, built on its template.
 */
class NearByFooter(
    val templatePage: TemplatePage?,
    val coachBean: CoachListBeanV6.CoachInfoBean?,
    val hasMoreData: Boolean
)
