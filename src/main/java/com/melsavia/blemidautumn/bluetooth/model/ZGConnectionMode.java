package com.melsavia.blemidautumn.bluetooth.model;

/**
 * How a ZG band says it is connected (reply 0x81, byte 5: 1 direct, 2 iOS, 3 Android).
 */
public enum ZGConnectionMode {
    NotSupport, Direct, iOS, Android
}
