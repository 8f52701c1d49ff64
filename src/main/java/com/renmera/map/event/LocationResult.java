/*
 * Wraps one AMap location result with the page tag of the request that triggered it and a success
 * flag; MapLocator publishes it through LiveData and the event bus.
 */
package com.renmera.map.event;

import com.amap.api.location.AMapLocation;

public class LocationResult {
    private AMapLocation amapLocation;
    private String pageTag = "";
    private boolean isLocationSuccess = false;

    /**
     * On failure the location may be null and the flag false, so readers should check
     * isLocationSuccess before using getAmapLocation.
     */
    public LocationResult(AMapLocation amapLocation, String pageTag, boolean isLocationSuccess) {
        this.amapLocation = amapLocation;
        this.pageTag = pageTag;
        this.isLocationSuccess = isLocationSuccess;
    }

    public AMapLocation getAmapLocation() {
        return amapLocation;
    }

    public void setAmapLocation(AMapLocation amapLocation) {
        this.amapLocation = amapLocation;
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public boolean isLocationSuccess() {
        return isLocationSuccess;
    }

    public void setLocationSuccess(boolean locationSuccess) {
        isLocationSuccess = locationSuccess;
    }
}
