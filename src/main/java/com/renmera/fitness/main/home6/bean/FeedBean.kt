package com.renmera.fitness.main.home6.bean

import com.renmera.fitness.main.home6.bean.response.WaterFullResBean
import com.renmera.template.TemplatePage

/**
 * One feed card: the built template page and the post it shows. hasMoreData is handed the feed's
 * no-more-docs flag of the page the card came with.
 */
class FeedBean(
    var templatePage: TemplatePage?,
    var listBean: WaterFullResBean.DataBean.ListBean?,
    var hasMoreData: Boolean
)

/**
 * The last card of a feed page, under the name the home page reads it by.
 */
typealias HomeWaterTemplatePage = FeedBean
