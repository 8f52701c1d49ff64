package com.melsavia.blemidautumn.task;

import android.content.Context;

import com.melsavia.blemidautumn.bluetooth.BleSdk;
import com.melsavia.blemidautumn.bluetooth.command.WristBandCommands;
import com.melsavia.blemidautumn.bluetooth.impl.BleDeviceImpl;

import java.util.Arrays;

/**
 * One write to the band: task() hands the bytes to the device implementation of the SDK type in
 * use. Type 4 marks a write that belongs to a message push, which survives a reconnect.
 */
public class WriteTask implements Task {
    public static final int TYPE_MSG = 4;

    private final Context context;
    private final byte[] datas;
    private final int type;
    private boolean flag;

    public WriteTask(Context context, byte[] datas) {
        this(context, datas, 0);
    }

    public WriteTask(Context context, byte[] datas, int type) {
        this.context = context;
        this.datas = datas;
        this.type = type;
    }

    @Override
    public void task() {
        BleDeviceImpl device = BleSdk.createInstance(context);
        if (device != null) {
            device.writeCharacteristic(datas);
        }
    }

    public Context getContext() {
        return context;
    }

    public byte[] getDatas() {
        return datas;
    }

    public boolean isBelongMsgTask() {
        return type == TYPE_MSG;
    }

    /** Whether this writes the unbind command of the SDK 1 bands. */
    public boolean isUnbind() {
        return Arrays.equals(datas, WristBandCommands.getInstance().setUnbind());
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
