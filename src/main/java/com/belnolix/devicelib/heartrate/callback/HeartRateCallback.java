/*
 * Callback contract for heart-rate results: one method gets each live measurement, the other gets
 * the whole decoded history at once as a list.
 */
package com.belnolix.devicelib.heartrate.callback;

import com.belnolix.devicelib.base.protocol.entity.HeartRateValue;

import java.util.List;

public interface HeartRateCallback {

    /**
     * 实时心率数据（0x2A37）
     */
    void onRealTimeHeartRateValue(HeartRateValue heartRateValue);

    /**
     * 心率历史数据
     * 开启FA20通道的监听并用FA21通道向设备发送数据报文，设备返回的历史心率数据由该回调返回
     */
    void onHeartRateValueChange(List<HeartRateValue> heartRateValue);
}
