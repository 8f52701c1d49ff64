/*
 * Holds the SDK's process-wide state: one lazily created instance, a static application context
 * and an init flag. initSDK stores the context, sets the flag and obtains the BluetoothLeService
 * instance for that context. getContext then hands the stored context to other code. resetSDK
 * stops the service and clears both the context and the flag, so initSDK can run again.
 */
package com.belnolix.devicelib;

import android.content.Context;

import com.belnolix.devicelib.base.control.manage.BluetoothLeService;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.SdkConstants;

public class DeviceLib {
    private static DeviceLib instance;
    private static Context context;
    private boolean isInitServer = false;
    private static final Object TAG = DeviceLib.class.getSimpleName();

    public static DeviceLib getInstance() {
        if (instance == null) {
            instance = new DeviceLib();
        }
        return instance;
    }

    /**
     * Returns true only when not yet initialised and appContext is non-null. A repeat call logs
     * and returns false. Note that initSDK(null) still sets the flag, so it returns false and
     * later calls also return false until resetSDK.
     */
    public boolean initSDK(Context appContext) {
        if (isInitServer)
            BleTransLayerLogger.logError(TAG, SdkConstants.BLE_FLOW_KEY_TIMER, "服务已绑定，无需再次绑定");
        else {
            context = appContext;
            isInitServer = true;
            // The returned service is not kept here; later code fetches it again through
            // getInstance.
            BluetoothLeService.getInstance(appContext);
            return context != null;
        }
        return false;
    }

    /**
     * Throws before initSDK has stored a non-null context and again after resetSDK clears it.
     */
    public static Context getContext() {
        if (context == null)
            throw new RuntimeException("SDK未初始化，app启动时请调用  FitBleKit.getInstance().initSDK( appContext) 进行初始化");
        else return context;
    }

    public boolean resetSDK() {
        if (!isInitServer) {
            BleTransLayerLogger.logError(TAG, SdkConstants.BLE_FLOW_KEY_TIMER, "服务已绑定，无需再次绑定");
            return false;
        } else {
            // The service is stopped only when both the context and the instance are non-null; the
            // state is cleared either way.
            if (context != null && BluetoothLeService.getInstance(context) != null)
                BluetoothLeService.getInstance(context).stopSelf();
            context = null;
            isInitServer = false;
            return true;
        }

    }
}
