/*
 * Request fields for listing coaches across several stores, with filters, search text, location,
 * sort, zone, distance and city.
 */
package com.renmera.privateCoach.bean.req;

import java.util.List;

public class QueryCoachListReqV6 {
    public List<FilterData> filter;
    /**
     * Several store ids, unlike the single storeId of QueryCoachListReqV3.
     */
    public List<Integer> storeIds;
    public String search;
    public Double lat;
    public Double lng;
    public Integer sortId;
    //商圈
    public Integer zoneId;
    //距离
    public Integer distance;
    //城市
    public Integer cityId;

    public static class FilterData {
        public String key;
        public String[] values;
    }

}
