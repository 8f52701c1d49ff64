package com.renmera.fitness.main.home6.bean.response

import com.common.business.bean.common.SceneAdvertisementResult

/**
 * The waist decoration floor's data: the home tab's scene ad answer (null when the call failed).
 */
class HomeWaistDecorationBean {
    var advertiseResult: SceneAdvertisementResult? = null
}
