/*
 * Plain mutable holder for one resolved position, filled by MapLocator from an AMap fix; lat and
 * lng are degrees.
 */
package com.renmera.map.model;

public class Address {
    public String number;
    public String street;
    public String district;
    public String districtAdcode;
    public String country;
    public String province;
    public String city;
    public String cityCode;
    public String address;
    public double lng;
    public double lat;
    public String poiName;
    public String locationDetail;
}
