/*
 * Callback that receives each reported RealTimeData object.
 */
package com.belnolix.devicelib.tracker.api.listener;

import com.belnolix.devicelib.tracker.api.entity.RealTimeData;

public interface RealTimeDataListener {
    void onRealTimeData(RealTimeData data);
}
