package com.renmera.commonui.view.floatview.manager

/** 页面生命周期信息 */
data class FVActivityLifecycleStatusInfo(
    var isInvokeStopMethod: Boolean = false,
    var lifeCycleStatus: FVActivityLifeCycleStatus? = FVActivityLifeCycleStatus.CREATED,
    var activityName: String? = ""
)
