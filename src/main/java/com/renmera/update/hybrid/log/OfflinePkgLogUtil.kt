/*
 * Writes offline-package log messages at debug level under one fixed tag.
 */
package com.renmera.update.hybrid.log

import com.renmera.sdk.common.utils.LogUtils

object OfflinePkgLogUtil {
    val TAG = "OfflinePkgLogUtil"
    fun log(msg: String) {
        LogUtils.d(TAG, msg)
    }
}
