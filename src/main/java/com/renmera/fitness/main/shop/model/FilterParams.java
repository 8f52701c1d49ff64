/*
 * Bundles city and zone ids and names with a zone-only flag and a source marker; fields are public
 * and set once by the constructor.
 */
package com.renmera.fitness.main.shop.model;

public class FilterParams {
    public String cityId;
    public String zoneId;
    public String cityName;
    public String zoneName;
    public boolean onlyShowZone;
    public String fromFlag;

    public FilterParams(String cityId, String cityName, String zoneId, String zoneName, String fromFlag, boolean onlyShowZone) {
        this.cityId = cityId;
        this.zoneId = zoneId;
        this.cityName = cityName;
        this.zoneName = zoneName;
        this.onlyShowZone = onlyShowZone;
        this.fromFlag = fromFlag;
    }
}
