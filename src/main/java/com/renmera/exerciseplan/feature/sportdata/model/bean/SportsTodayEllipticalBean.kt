package com.renmera.exerciseplan.feature.sportdata.model.bean

import com.renmera.net.model.CommonResponse

/**
 * 椭圆数据
 */
data class SportsTodayEllipticalBean(
        val data: Any?
) : CommonResponse()
