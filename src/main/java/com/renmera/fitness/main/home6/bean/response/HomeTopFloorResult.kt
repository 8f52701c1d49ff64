package com.renmera.fitness.main.home6.bean.response

/**
 * The top floor's item in the home list (kept apart so the floor can stick to the top).
 */
class HomeTopFloorResult {
    var data: HomeFloorResponse? = null
}

/** The same top-floor response under the names the widgets use. */
typealias HomeTopFloorResponse = HomeFloorResponse

typealias HomeCourseDynamicResBean = HomeFloorResponse

typealias HomeFloor1D5ResBean = HomeTopFloorResult

typealias MessageBoxResBean = HomeMessageBoxBean
