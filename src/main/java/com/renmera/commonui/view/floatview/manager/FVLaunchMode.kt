package com.renmera.commonui.view.floatview.manager

/**
 * 启动模式: 单例模式 | 倒计时模式
 */
enum class FVLaunchMode {
    /**
     * FVIntent defaults to this unless build or clone sets another.
     */
    SINGLE_INSTANCE,
    COUNTDOWN
}
