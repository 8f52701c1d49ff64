/*
 * Stores the chosen SDK type and a firmware string in one private SharedPreferences file, and maps
 * the stored type to a matching device implementation and command object. Both factories read the
 * type again on each call, so they follow the latest saveSdkType. The device implementations
 * receive BleService.instance, while the command object for type 2 receives the application
 * context.
 */
package com.melsavia.blemidautumn.bluetooth;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsavia.blemidautumn.bluetooth.command.CommandBase;
import com.melsavia.blemidautumn.bluetooth.command.MtkCommunication;
import com.melsavia.blemidautumn.bluetooth.command.WristBandCommands;
import com.melsavia.blemidautumn.bluetooth.command.ZgCommunication;
import com.melsavia.blemidautumn.bluetooth.impl.BleDeviceImpl;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;
import com.melsavia.blemidautumn.bluetooth.impl.DefaultBleImpl;
import com.melsavia.blemidautumn.bluetooth.impl.MtkBleImpl;
import com.melsavia.blemidautumn.bluetooth.impl.ZgBleImpl;

public class SdkConfig {
    private static final String PREFERENCE_FILE_NAME = "com.Melsavia.Ble_Sdk_Preferences";
    private static final String SDK_Type = "com.Melsavia.SDK_Type";
    private static final String SDK_Firmware = "com.Melsavia.SDK_Firmware";

    private Context context;


    private static SharedPreferences getDefaultSharedPreferences(final Context context) {
        // MODE_PRIVATE keeps the file readable only by this app. Every getter and setter below
        // goes through this one file.
        return context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
    }


    // defaults to the Melsavia SDK (1)
    public static int readSdkType(Context context) {
        return getDefaultSharedPreferences(context).getInt(SDK_Type, 1);
    }

    public static void saveSdkType(Context context, int sdkType) {
        SharedPreferences.Editor editor = getDefaultSharedPreferences(context).edit();
        // apply() is asynchronous on disk but immediate in memory, so factories called next see
        // the new type.
        editor.putInt(SDK_Type, sdkType).apply();
    }

    public static void saveFirmwareInformation(Context context, String Firmware) {
        SharedPreferences.Editor editor = getDefaultSharedPreferences(context).edit();
        editor.putString(SDK_Firmware, Firmware).apply();
    }

    public static String readFirmwareInformation(Context context) {
        // When nothing was saved, the empty default comes back, so callers cannot tell an unsaved
        // value from a saved empty one.
        return getDefaultSharedPreferences(context).getString(SDK_Firmware, "");
    }

    /**
     * Any stored value other than 1, 2 or 3 falls back to the Melsavia implementation, the same as
     * 1.
     */
    protected static BleDeviceImpl createInstance(Context context) {
        int sdkType = SdkConfig.readSdkType(context);
        switch (sdkType) {
            case 1: // SDK_Melsavia
                return DefaultBleImpl.getInstance(BleService.instance);
            case 2: // SDK_Mtk
                return MtkBleImpl.getInstance(BleService.instance);
            case 3: // SDK_Zg
                return ZgBleImpl.getInstance(BleService.instance);
            default:
                return DefaultBleImpl.getInstance(BleService.instance);
        }

    }
    protected static CommandBase createCommunicationInstance(Context context) {
        // The returned device object is discarded. The call only makes the device implementation's
        // getInstance run for the current type before the command object is fetched.
        createInstance(context);
        int sdkType = SdkConfig.readSdkType(context);
        switch (sdkType) {
            case 1: // SDK_Melsavia
                // The single-type import of the command package's WristBandCommands shadows the
                // same-named interface in this package, so this is the command-package class.
                return WristBandCommands.getInstance();
            case 2: // SDK_Mtk
                // Receives the application context, not the context the caller passed in.
                return MtkCommunication.getInstance(context.getApplicationContext());
            case 3: // SDK_Zg
                return ZgCommunication.getInstance();
            default:
                return WristBandCommands.getInstance();
        }

    }
}
