package com.melsavia.blemidautumn.bluetooth.model;

/**
 * What a notification pushed to the band is about.
 */
public enum NotificationType {
    Call, Message
}
