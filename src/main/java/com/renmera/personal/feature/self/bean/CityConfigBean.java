/*
 * Holds per-city settings. The two flags decide whether the day counts for activatable and waiting
 * cards are fetched, and a version string travels with the city id.
 */
package com.renmera.personal.feature.self.bean;

public class CityConfigBean {

    /**
     * Defaults to true, so a fresh instance asks for both day counts until a setter turns one off.
     */
    private boolean queryCanActivateDayNum = true;//是否请求可激活次卡的天数
    private boolean queryWaiteReceiveDayNum = true;//是否请求待领取的天数
    private String cityId;
    /**
     * Kept as a String, exactly as received, not parsed into a number.
     */
    private String showNum;//体验卡的可激活时间
    private String version;//版本号

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isQueryCanActivateDayNum() {
        return queryCanActivateDayNum;
    }

    public void setQueryCanActivateDayNum(boolean queryCanActivateDayNum) {
        this.queryCanActivateDayNum = queryCanActivateDayNum;
    }

    public boolean isQueryWaiteReceiveDayNum() {
        return queryWaiteReceiveDayNum;
    }

    public void setQueryWaiteReceiveDayNum(boolean queryWaiteReceiveDayNum) {
        this.queryWaiteReceiveDayNum = queryWaiteReceiveDayNum;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }
}
