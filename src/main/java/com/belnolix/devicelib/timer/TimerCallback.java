package com.belnolix.devicelib.timer;

/**
 * 定时器回调监听
 */
public interface TimerCallback {
    /**
     * 定时器到时间后触发
     */
    void onTimeCallback();
}
