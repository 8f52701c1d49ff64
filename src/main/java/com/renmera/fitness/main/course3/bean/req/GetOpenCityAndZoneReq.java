package com.renmera.fitness.main.course3.bean.req;


/** 按城市（可选区域、"经度,纬度"定位）查开放门店的请求 */
public class GetOpenCityAndZoneReq {
    private String cityId;
    private String zoneId;
    private String location;

    public GetOpenCityAndZoneReq(String cityId) {
        this.cityId = cityId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}

