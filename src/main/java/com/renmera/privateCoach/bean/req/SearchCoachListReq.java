/*
 * Request for a keyword coach search in one store, with location, city and paging.
 */
package com.renmera.privateCoach.bean.req;

public class SearchCoachListReq {
    public String storeId;
    public String keyword;
    public Double lat;
    public Double lng;
    public Integer page;
    public Integer pageSize;
    public Integer cityId;
}
