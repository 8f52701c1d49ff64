package com.renmera.map.model;

/**
 * The address of LKLocationManager's last successful fix.
 */
public class LocationAddress extends Address {
}
