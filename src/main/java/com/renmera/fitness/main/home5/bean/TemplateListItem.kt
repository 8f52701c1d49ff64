package com.renmera.fitness.main.home5.bean

import com.renmera.fitness.main.home6.bean.response.WaterFullResBean
import com.renmera.template.TemplatePage

/**
 * One waterfall entry, carrying its template and the list's has-more flag.
 */
class TemplateListItem(
    val templatePage: TemplatePage?,
    val listBean: WaterFullResBean.DataBean.ListBean,
    val hasMoreData: Boolean
)

/**
 * The last card of a feed page, under the name the load-more reads it by.
 */
typealias HomeWaterTemplatePage = TemplateListItem
