package com.renmera.wifimanager;

/**
 * Wifi on/off states, with a transitional state before ENABLED and DISABLED.
 */
public enum State {
    /* Wifi is currently being enabled. */
    ENABLING,
    /* Wifi is enabled. */
    ENABLED,
    /* Wifi is currently being disabled. */
    DISABLING,
    /* Wifi is disabled. */
    DISABLED,
    /* Wifi is in an unknown state. */
    UNKNOWN
}
