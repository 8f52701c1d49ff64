package com.renmera.fitness.main.course3.camp.data.api.request;

import java.util.List;

/**
 * The filters of the camp channel's list: city, place, stores, brands, sort, coaches, free camps, the class of the left menu.
 * Fields left unset are not sent.
 */
public class CampScheduleRequest {
    public Integer cityId;
    public Double lat;
    public Double lng;
    public Integer countyId;
    public List<Integer> storeIdList;
    public List<Integer> brandTypeList;
    public Integer sortId;
    public List<Integer> coachIds;
    public Integer campType;
    public String tagId;
}
