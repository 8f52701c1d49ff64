package com.melsavia.blemidautumn.bluetooth.command;

import android.content.Context;

/**
 * The commands of the MTK bands (SDK 2). They speak the SDK 1 frames ('!', 0xFF, header,
 * length, payload), which BaseBleReceiver reads alike for both, so they get that command set.
 */
public class MtkCommunication {

    public static CommandBase getInstance(Context context) {
        return WristBandCommands.getInstance();
    }
}
