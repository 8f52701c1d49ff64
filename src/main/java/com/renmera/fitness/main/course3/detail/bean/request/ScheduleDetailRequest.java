package com.renmera.fitness.main.course3.detail.bean.request;


/** 课程详情（第五版）的请求：日期、排课 id、来源、推荐方式（2 为按教练推荐，带教练 id）、定位与城市 */
public class ScheduleDetailRequest {
    private String strDate;
    private String strScheduleId;
    private int sourceType;
    private int recommendType;
    private String recommendCoachId;
    private String lat;
    private String lng;
    private String cityId;

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getStrScheduleId() {
        return strScheduleId;
    }

    public void setStrScheduleId(String strScheduleId) {
        this.strScheduleId = strScheduleId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public String getRecommendCoachId() {
        return recommendCoachId;
    }

    public void setRecommendCoachId(String recommendCoachId) {
        this.recommendCoachId = recommendCoachId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}

