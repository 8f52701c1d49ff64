package com.renmera.map.event;

import com.amap.api.location.AMapLocation;

/**
 * One finished request of LKLocationManager, as its LiveData and EventBus hand it on.
 */
public class LocationChangeEvent extends LocationResult {

    public LocationChangeEvent(AMapLocation amapLocation, String pageTag, boolean isLocationSuccess) {
        super(amapLocation, pageTag, isLocationSuccess);
    }
}
