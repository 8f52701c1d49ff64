/*
 * Static entry point that passes a listener to the receiver, saves and reads the chosen SDK type
 * through SdkConfig, and hands out the device and command objects that match that type. The type
 * is read from preferences on every query, so switchSDKTYpe changes what later calls to isZG,
 * createInstance and the other methods return. BleSdk does not replace objects it has already
 * returned.
 */
package com.melsavia.blemidautumn.bluetooth;

import android.content.Context;

import com.melsavia.blemidautumn.bluetooth.command.CommandBase;
import com.melsavia.blemidautumn.bluetooth.impl.BleDeviceImpl;
import com.melsavia.blemidautumn.log.Logger;
import com.melsavia.blemidautumn.task.WriteTask;

public class BleSdk {

    public static int SDK_Melsavia = 1; //默认SDK
    public static int SDK_Mtk = 2;
    public static int SDK_Zg = 3;
    public static int S2Wifi;
    public static final int R1_Heart_TYPE = 1055;
    public static final byte TYPE89_Total_81 = 89;//总包
    public static final byte TYPE89_Walk_01 = 90;//走路包
    public static final byte TYPE89_Heart_02 = 91;//心率包
    public static final byte TYPE89_Sleep_03 = 92;//休眠包
    public static final byte TYPE89_Sport_04 = 93;//运动包

    public static void addBleListener(Context context, BleEventListener listener) {
        Logger.init(true, "SuperBleSDK");
        BaseBleReceiver.getInstance(context, listener);
    }
    /**
     * apply() writes to disk in the background but updates the in-memory preferences at once, so a
     * readSdkType right after this call already sees the new type.
     */
    public static void switchSDKTYpe(Context context, int mSdkType) {
        SdkConfig.saveSdkType(context, mSdkType);
    }

    public static int readSdkType(Context context) {
        return SdkConfig.readSdkType(context);
    }

    public static CommandBase getSDKSendBluetoothCmdImpl(final Context context) {
        return SdkConfig.createCommunicationInstance(context);
    }

    public static BleDeviceImpl createInstance(final Context context) {
        return SdkConfig.createInstance(context);
    }
    /**
     * 是否是ZG sdk
     */
    public static boolean isZG(Context context) {
        return SdkConfig.readSdkType(context) == SDK_Zg;
    }

    /**
     * 是否是自有sdk
     */
    public static boolean isIown(Context context) {
        // With nothing saved, readSdkType returns 1, so this is true by default. A stored value
        // other than 1, 2 or 3 makes isZG, isIown and isMtk all false.
        return SdkConfig.readSdkType(context) == SDK_Melsavia;
    }

    /**
     * 是否是MTK
     */
    public static boolean isMtk(Context context) {
        return SdkConfig.readSdkType(context) == SDK_Mtk;
    }

    /**
     * 过滤上层使用者的数据格式问题
     */
    public static boolean dataIsOK(WriteTask task) {
        // Only the ZG type filters anything; under any other type every task passes. Under ZG,
        // {0x21} fails the length check, {0x21, (byte) 0xFF, 0x05} fails the prefix check, and
        // {0x22, (byte) 0xFF} passes.
        boolean isZg = isZG(task.getContext());
        if (isZg) {
            byte[] datas = task.getDatas();
            if (datas.length < 2) {
                return false;
            }
            // The (byte) casts are needed: (byte) 0xff is -1, which a signed byte can equal. The
            // int 255 never equals a byte.
            if (datas[0] == (byte) (0x21) && datas[1] == (byte) (0xff)) {
                return false;
            }

        }
        return true;
    }
}
