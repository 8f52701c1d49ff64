/*
 * Carries a chosen city and zone, each as id plus display name, along with a flag limiting the
 * view to zones and an optional source marker.
 */
package com.renmera.fitness.main.shop.model;

public class CityZoneFilter {
    public String cityId;
    public String zoneId;
    public String cityName;
    public String zoneName;
    public String fromFlag;
    public boolean onlyShowZone;

    /**
     * Arguments come in the order city id, city name, zone id, zone name, which differs from the
     * field order; fromFlag stays null here.
     */
    public CityZoneFilter(String cityId, String cityName, String zoneId, String zoneName, boolean onlyShowZone) {
        this.cityId = cityId;
        this.zoneId = zoneId;
        this.cityName = cityName;
        this.zoneName = zoneName;
        this.onlyShowZone = onlyShowZone;
    }

    public CityZoneFilter(String cityId, String cityName, String zoneId, String zoneName, String fromFlag, boolean onlyShowZone) {
        this.cityId = cityId;
        this.zoneId = zoneId;
        this.cityName = cityName;
        this.zoneName = zoneName;
        this.fromFlag = fromFlag;
        this.onlyShowZone = onlyShowZone;
    }
}
