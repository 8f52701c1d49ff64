/*
 * Holds the same city and zone ids, names, origin flag and onlyShowZone switch as public fields,
 * all set by one constructor whose arguments pair each id with its name.
 */
package com.renmera.storedetail.model;

public class CityZoneParam {
    public String cityId;
    public String zoneId;
    public String cityName;
    public String zoneName;
    public String fromFlag;
    public boolean onlyShowZone;

    public CityZoneParam(String cityId, String cityName, String zoneId, String zoneName,String fromFlag, boolean onlyShowZone) {
        this.cityId = cityId;
        this.zoneId = zoneId;
        this.cityName = cityName;
        this.zoneName = zoneName;
        this.onlyShowZone = onlyShowZone;
        this.fromFlag = fromFlag;
    }
}
