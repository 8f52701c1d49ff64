/*
 * Routes decoded heart-rate results to one app-registered callback through a lazily created
 * singleton that wraps a dispatcher for the HRMonitor device type. Only command id 2002 is acted
 * on: its key 1 carries a single HeartRateValue and its key 2 a list of them. All other ids and
 * keys are ignored, as are the raw-data, channel and connection callbacks.
 */
package com.belnolix.devicelib.heartrate.manager;

import com.belnolix.devicelib.base.facade.DeviceFacade;
import com.belnolix.devicelib.base.dispatch.DeviceDispatcher;
import com.belnolix.devicelib.base.dispatch.DispatcherFactory;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.base.protocol.entity.HeartRateValue;
import com.belnolix.devicelib.heartrate.callback.HeartRateCallback;

import java.util.List;
import java.util.UUID;

public class HeartRateManager extends DeviceFacade {

    private static HeartRateManager hrMonitorManager;

    public static HeartRateManager getInstance() {
        if (null == hrMonitorManager) {
            DeviceDispatcher deviceDispatcher = DispatcherFactory.newInstance(DeviceType.HRMonitor);
            hrMonitorManager = new HeartRateManager(deviceDispatcher);
        }
        return hrMonitorManager;
    }

    /**
     * Stays null until set, and while it is null heart-rate results are dropped.
     */
    private HeartRateCallback heartRateListener;

    public void setHeartRateListener(HeartRateCallback listener) {
        this.heartRateListener = listener;
    }

    private HeartRateManager(DeviceDispatcher deviceDispatcher) {
        super(deviceDispatcher);
    }

    @Override
    public void onOpenSuccessChannel(String macAddress) {

    }

    @Override
    public void onDeviceData(byte[] data, UUID uuid, String macAddress) {

    }

    @Override
    public void onAnalyzedData(int commandId, int key, Object data) {
        switch (commandId){
            case 2002:
                dispenseHearRateData(key, data);
                break;
        }
    }

    /**
     * 分发心率数据
     */
    private void dispenseHearRateData(int key,Object data){
      // Both casts are unchecked, so key 1 must carry a HeartRateValue and key 2 a List of them;
      // through erasure, a wrong element type fails only later, when the callback reads the list.
      switch (key){
          case 1:
              if (heartRateListener!=null){
                  heartRateListener.onRealTimeHeartRateValue((HeartRateValue) data);
              }
              break;
          case 2:
              if (heartRateListener!=null){
                  heartRateListener.onHeartRateValueChange((List<HeartRateValue>) data);
              }
              break;
      }
    }

    @Override
    public void onConnectStateChange(String macAddress, int connectState) {

    }
}
