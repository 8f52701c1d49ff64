/*
 * Receives decoded cadence results as a command id, key and payload, and hands them to one
 * listener that the app registers. A single lazily created instance wraps a dispatcher obtained
 * for the Cadence device type. Raw-data, channel-open and connection-state callbacks do nothing.
 * Only analyzed data carrying the download command id and the real-time cadence key, the pair
 * CadenceProtocol emits, reaches the listener.
 */
package com.belnolix.devicelib.cadence.api;

import com.belnolix.devicelib.base.facade.DeviceFacade;
import com.belnolix.devicelib.base.dispatch.DeviceDispatcher;
import com.belnolix.devicelib.base.dispatch.DispatcherFactory;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.cadence.api.entity.CadenceData;
import com.belnolix.devicelib.cadence.api.listener.CadenceDataListener;
import com.belnolix.devicelib.cadence.protocol.CadenceConstants;

import java.util.UUID;

public class CadenceManager extends DeviceFacade {

    private static CadenceManager cadenceManager;

    /**
     * The first call builds both the dispatcher and the instance; every later call returns that
     * same object.
     */
    public static CadenceManager getInstance() {
        if (cadenceManager == null) {
            DeviceDispatcher deviceDispatcher = DispatcherFactory.newInstance(DeviceType.Cadence);
            cadenceManager = new CadenceManager(deviceDispatcher);
        }
        return cadenceManager;
    }

    /**
     * Stays null until set, and while it is null cadence data is dropped without notice; a
     * replacement listener receives the next packet.
     */
    private CadenceDataListener cadenceDataListener;

    private CadenceManager(DeviceDispatcher dispatcher) {
        super(dispatcher);
    }

    public void setCadenceDataListener(CadenceDataListener cadenceDataListener) {
        this.cadenceDataListener = cadenceDataListener;
    }

    @Override
    public void onDeviceData(byte[] data, UUID uuid, String macAddress) {

    }

    @Override
    public void onAnalyzedData(int commandId, int key, Object data) {
        switch (commandId) {
            case CadenceConstants.CommandIds.DOWNLOAD_CMDID:
                dispenseCadenceData(key, data);
                break;
        }
    }

    @Override
    public void onOpenSuccessChannel(String macAddress) {

    }

    @Override
    public void onConnectStateChange(String macAddress, int connectState) {

    }

    /**
     * The payload is cast to CadenceData without a check, so this key must carry that type; any
     * other key is ignored.
     */
    private void dispenseCadenceData(int key, Object data) {
        switch (key) {
            case CadenceConstants.RealTimeKeys.DOWNLOAD_RT_CADENCE_KEY:
                if (cadenceDataListener != null) {
                    CadenceData cadenceData = (CadenceData) data;
                    cadenceDataListener.onCadenceData(cadenceData.getPrimitivEntity(), cadenceData.getSportEntity());
                }
                break;
        }
    }
}
