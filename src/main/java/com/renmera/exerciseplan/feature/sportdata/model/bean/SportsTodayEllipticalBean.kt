package com.renmera.exerciseplan.feature.sportdata.model.bean

/**
 * 椭圆数据. code is read as text ("0" is success), as the record screen and its view model compare
 * and set it.
 */
data class SportsTodayEllipticalBean(
        val data: Any?
) {
    var code: String? = null
    var msg: String? = null
}
