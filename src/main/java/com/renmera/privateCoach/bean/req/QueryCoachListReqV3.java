/*
 * Request fields for listing coaches, filtered by store, search text, location, sort and city.
 */
package com.renmera.privateCoach.bean.req;

import java.util.List;

public class QueryCoachListReqV3 {
    public List<FilterData> filter;
    public String storeId;
    public String search;
    public Double lat;
    public Double lng;
    public Integer sortId;
    public Integer cityId;

    public static class FilterData {
        /**
         * One key paired with any number of values.
         */
        public String key;
        public String[] values;
    }

}
