package com.renmera.ledian.utils

import com.renmera.sdk.common.utils.LogUtils

/** The tracking tools' debug log. */
object Logger {
    @JvmStatic
    fun d(tag: String, msg: String) {
        LogUtils.d(tag, msg)
    }
}
