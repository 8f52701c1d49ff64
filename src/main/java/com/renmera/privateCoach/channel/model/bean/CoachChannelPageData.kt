package com.renmera.privateCoach.channel.model.bean

import com.renmera.privateCoach.bean.CoachListBeanV6
import com.renmera.template.TemplatePage

/**
 * One coach of the channel's coach list, built on its template; hasMoreData tells whether the list
 * has a page after the one it came in.
 */
class CoachChannelPageData(
    val templatePage: TemplatePage?,
    val coachBean: CoachListBeanV6.CoachInfoBean?,
    val hasMoreData: Boolean
)
