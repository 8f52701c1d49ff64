package com.renmera.abtest

import com.bytedance.applog.AppLog

/**
 * The variant of an A/B experiment for this user: the value the A/B service assigned to the key,
 * or the given default when the user takes part in no experiment on it.
 */
object AbConfigManager {

    fun <T> getAbConfig(key: String, default: T): T? {
        return AppLog.getAbConfig(key, default)
    }
}
