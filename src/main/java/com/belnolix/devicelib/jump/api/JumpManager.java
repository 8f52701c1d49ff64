/*
 * Singleton facade for the jump device. On first use it builds a dispatcher for DeviceType.Jump,
 * then turns that dispatcher's analyzed results into listener callbacks. Only results of type 3002
 * with key 1 reach the registered JumpDataListener, split into their sport and primitive parts.
 * Raw device data, channel-open and connection-state events are accepted and dropped.
 */
package com.belnolix.devicelib.jump.api;

import com.belnolix.devicelib.base.facade.DeviceFacade;
import com.belnolix.devicelib.base.dispatch.DeviceDispatcher;
import com.belnolix.devicelib.base.dispatch.DispatcherFactory;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.jump.api.entity.JumpData;
import com.belnolix.devicelib.jump.api.entity.JumpPrimitivData;
import com.belnolix.devicelib.jump.api.entity.JumpSportData;
import com.belnolix.devicelib.jump.api.listener.JumpDataListener;

import java.util.UUID;

public class JumpManager extends DeviceFacade {
    /**
     * Created by the first getInstance call and shared by every later caller.
     */
    private static JumpManager jumpManager;
    private JumpDataListener jumpDataListener;

    private JumpManager(DeviceDispatcher deviceDispatcher) {
        super(deviceDispatcher);
    }


    /**
     * A dispatcher and manager are built only while none exists, so later calls get the same
     * instance and its listener.
     */
    public static JumpManager getInstance() {
        if (jumpManager == null) {
            DeviceDispatcher deviceDataDispatcher = DispatcherFactory.newInstance(DeviceType.Jump);
            jumpManager = new JumpManager(deviceDataDispatcher);
        }
        return jumpManager;
    }


    /**
     * Replaces any earlier listener; null stops delivery, because dispenseJumpData checks for a
     * listener before it touches the result.
     */
    public void setJumpDataListener(JumpDataListener jumpDataListener) {
        this.jumpDataListener = jumpDataListener;
    }

    @Override
    public void onAnalyzedData(int type, int key, Object obj) {
        switch (type) {
            case 3002:
                dispenseJumpData(key, obj);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeviceData(byte[] data, UUID channelUuid, String connectedId) {
    }

    @Override
    public void onOpenSuccessChannel(String connected) {

    }

    @Override
    public void onConnectStateChange(String connected, int status) {

    }


    /**
     * The type parameter receives the key from onAnalyzedData. For key 1, obj must be a JumpData.
     * The cast runs only when a listener is set.
     */
    private void dispenseJumpData(int type, Object obj) {
        switch (type) {
            case 1:
                if (jumpDataListener != null) {
                    JumpData jumpData = (JumpData) obj;
                    JumpSportData sportData = jumpData.getSportData();
                    JumpPrimitivData primitivData = jumpData.getPrimitivData();
                    jumpDataListener.onJumpData(sportData, primitivData);
                }
                break;
            default:
                break;
        }
    }
}
