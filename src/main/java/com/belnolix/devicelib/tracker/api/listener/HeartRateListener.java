/*
 * Callback that receives each real-time heart rate value as a HeartRateValue.
 */
package com.belnolix.devicelib.tracker.api.listener;

import com.belnolix.devicelib.base.protocol.entity.HeartRateValue;

public interface HeartRateListener {
    void onRTHeartRate(HeartRateValue value);
}
