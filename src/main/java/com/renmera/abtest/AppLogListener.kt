/*
 * Sends AppLog's internal messages to LogUtils at debug level and ignores any throwable.
 */
package com.renmera.abtest

import com.bytedance.applog.ILogger
import com.renmera.sdk.common.utils.LogUtils

internal object AppLogListener : ILogger {
    override fun log(msg: String?, th: Throwable?) {
        LogUtils.d("AppLog------->: ", "" + msg)
    }
}
