/*
 * Holds one process-wide mutable map from activity canonical name to its lifecycle info.
 */
package com.renmera.commonui.view.floatview.manager

/** 记录每个页面的生命周期状态 */
object FVActivityLifecycleRegistry {
    val ACTIVITY_LIFECYCLE_INFOS: MutableMap<String, FVActivityLifecycleStatusInfo> by lazy {
        mutableMapOf()
    }
}
