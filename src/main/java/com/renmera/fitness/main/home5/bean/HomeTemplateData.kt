/*
 * Pairs a possibly null template page with an untyped data map.
 */
package com.renmera.fitness.main.home5.bean

import com.renmera.template.TemplatePage

class HomeTemplateData(
    val templatePage: TemplatePage?,
    val datas: Map<*, *>
)
