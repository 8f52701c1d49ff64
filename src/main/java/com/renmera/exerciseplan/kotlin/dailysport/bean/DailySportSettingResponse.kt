/*
 * Reply of the settings call; data defaults to false.
 */
package com.renmera.exerciseplan.kotlin.dailysport.bean

import com.renmera.net.model.CommonResponse

/**
 *   日常运动设置接口返回
 */
class DailySportSettingResponse : CommonResponse() {
    var data:Boolean = false
}
