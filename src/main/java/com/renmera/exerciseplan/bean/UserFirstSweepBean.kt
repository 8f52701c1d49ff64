package com.renmera.exerciseplan.bean

/**
 * The user's first code scan (store entry) of a day; occurTime in epoch milliseconds.
 */
data class UserFirstSweepBean(
        var code: Int = 0,
        var data: Data? = null,
        var msg: String? = null
) {
    data class Data(var occurTime: Long? = null)
}
