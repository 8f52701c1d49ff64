/*
 * Carries one city and zone selection as public mutable fields: the id and display name of each,
 * an origin flag and the onlyShowZone switch. Callers read and write the fields directly, with no
 * checks.
 */
package com.renmera.storedetail.model;

public class CityZoneInfo {
    public String cityId;
    public String zoneId;
    public String cityName;
    public String zoneName;
    public String fromFlag;
    public boolean onlyShowZone;

    /**
     * Leaves fromFlag null. Arguments pair each id with its name (city id, city name, zone id,
     * zone name), which is not the field order.
     */
    public CityZoneInfo(String cityId, String cityName, String zoneId, String zoneName, boolean onlyShowZone) {
        this.cityId = cityId;
        this.zoneId = zoneId;
        this.cityName = cityName;
        this.zoneName = zoneName;
        this.onlyShowZone = onlyShowZone;
    }

    public CityZoneInfo(String cityId, String cityName, String zoneId, String zoneName,String fromFlag, boolean onlyShowZone) {
        this.cityId = cityId;
        this.zoneId = zoneId;
        this.cityName = cityName;
        this.zoneName = zoneName;
        this.fromFlag = fromFlag;
        this.onlyShowZone = onlyShowZone;
    }
}
