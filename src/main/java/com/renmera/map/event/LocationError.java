/*
 * Holds the error text that MapLocator posts when a location fix fails.
 */
package com.renmera.map.event;

public class LocationError {
    public String errinfo;

    public LocationError(String errinfo) {
        this.errinfo = errinfo;
    }
}
