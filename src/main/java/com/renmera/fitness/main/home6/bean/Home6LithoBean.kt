package com.renmera.fitness.main.home6.bean

/**
 * A DslRender floor's built template page with the data it was built from (home5's bean of the same shape).
 */
typealias Home6LithoBean = com.renmera.fitness.main.home5.bean.HomeTemplateData
