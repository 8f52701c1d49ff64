package com.renmera.privateCoach.bean.req;

import java.util.Map;

/**
 * Coach list query: location, city, store, district, the filters picked (filter key to option
 * ids) and the search text. Sent as requestData.
 */
public class QueryCoachListReq {
    public Double lat;
    public Double lng;
    public int cityId;
    public String storeId;
    public String districtId;
    public Map<String, String[]> filterMap;
    public String search;
}
