/*
 * Wraps a single city id as a long, which stays zero until it is set.
 */
package com.renmera.sns.bean;

public class CityIdBean {

    long cityId;

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }
}
