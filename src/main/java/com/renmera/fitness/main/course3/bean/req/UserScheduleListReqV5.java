/*
 * Schedule list query fields in which filters arrive as a map from key to String arrays, beside a
 * primitive free flag and raw store and brand Lists.
 */
package com.renmera.fitness.main.course3.bean.req;

import java.util.List;
import java.util.Map;

public class UserScheduleListReqV5 {
    public String lat;
    public String lng;
    public String cityId;
    public String countyId;
    public boolean free;
    public List brandTypeList;
    public Map<String, String[]> filterMap;
    public String leftParam;
    public String idxDate;
    public List storeIdList;
}
