/*
 * Lists the lifecycle states kept per activity class; pause has no state.
 */
package com.renmera.commonui.view.floatview.manager

/** 记录页面生命周期状态 */
enum class FVActivityLifeCycleStatus {
    CREATED,
    RESUME,
    STOPPED,
    DESTROYED,
}
