package com.renmera.map.event;

/**
 * A failed request of LKLocationManager, posted on the EventBus.
 */
public class LocationErrorEvent extends LocationError {

    public LocationErrorEvent(String errinfo) {
        super(errinfo);
    }
}
