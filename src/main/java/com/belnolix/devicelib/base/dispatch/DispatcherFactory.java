/*
 * Builds a DeviceDispatcher for a device type by pairing that type's control manager with that
 * type's protocol. Each control manager is created with the library context from
 * DeviceLib.getContext(). Every call creates a new controller, protocol and dispatcher, and
 * nothing is cached or shared, so two calls for the same type give two independent dispatchers.
 */
package com.belnolix.devicelib.base.dispatch;

import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.cadence.protocol.CadenceProtocol;
import com.belnolix.devicelib.cadence.control.CadenceNotifyManager;
import com.belnolix.devicelib.DeviceLib;
import com.belnolix.devicelib.heartrate.control.HeartRateControlManager;
import com.belnolix.devicelib.heartrate.protocol.HeartRateProtocol;
import com.belnolix.devicelib.jump.analysis.JumpProtocol;
import com.belnolix.devicelib.jump.control.JumpControlManager;
import com.belnolix.devicelib.scale.control.ScaleController;
import com.belnolix.devicelib.scale.protocol.ScaleProtocol;
import com.belnolix.devicelib.tracker.protocol.TrackerProtocol;
import com.belnolix.devicelib.tracker.control.TrackerChannelManager;

/**
 * 设备派发类工厂
 *
 */
public class DispatcherFactory {

    /**
     * 设备派发类创建工厂
     *
     * @param deviceType DeviceType设备类型
     * @return DeviceDispatcher设备派发类
     */
    public static DeviceDispatcher newInstance(DeviceType deviceType) {

        // This stays null for any type without a case below, so callers must check the result
        // before using it.
        DeviceDispatcher dispatcher = null;
        // A switch on an enum dereferences it, so a null deviceType throws NullPointerException
        // here instead of reaching default.
        switch (deviceType) {

            // Every case follows the same pattern. The DeviceDispatcher constructor wires its
            // callbacks into the new controller and protocol and then runs the protocol's
            // initProtocol, so the pair is ready for use by the time the case breaks.
            case Tracker: {
                TrackerChannelManager controlManager = new TrackerChannelManager(DeviceLib.getContext());
                TrackerProtocol protocol = new TrackerProtocol();
                dispatcher = new DeviceDispatcher(controlManager,protocol);
                break;
            }
            case Scale: {
                ScaleController controlManager = new ScaleController(DeviceLib.getContext());
                ScaleProtocol protocol = new ScaleProtocol();
                dispatcher = new DeviceDispatcher(controlManager,protocol);
                break;
            }
            case HRMonitor: {
                HeartRateControlManager controlManager = new HeartRateControlManager(DeviceLib.getContext());
                HeartRateProtocol protocol = new HeartRateProtocol();
                dispatcher = new DeviceDispatcher(controlManager,protocol);
                break;
            }
            case Cadence: {
                CadenceNotifyManager controlManager = new CadenceNotifyManager(DeviceLib.getContext());
                CadenceProtocol protocol = new CadenceProtocol();
                dispatcher = new DeviceDispatcher(controlManager,protocol);
                break;
            }
            case Jump: {
                JumpControlManager controlManager = new JumpControlManager(DeviceLib.getContext());
                JumpProtocol protocol = new JumpProtocol();
                dispatcher = new DeviceDispatcher(controlManager,protocol);
                break;
            }
            default:
                break;
        }
        return dispatcher;
    }
}
