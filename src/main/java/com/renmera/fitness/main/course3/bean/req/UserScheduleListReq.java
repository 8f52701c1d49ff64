/*
 * Flat filter fields for a user schedule list query: location, store, category, brand, trade type,
 * theme and a query time window. Every value is a plain String, including those whose names end in
 * ListStr or Ids.
 */
package com.renmera.fitness.main.course3.bean.req;

public class UserScheduleListReq {
    public String lat;
    public String lng;
    public String cityId;
    public String countyId;
    public String storeId;
    public String sort;
    public String classCateId;
    public String themeType;
    public String queryStartTime;
    public String queryEndTime;
    public String classId;
    public String tradeType;
    public String classCateIdListStr;
    public String classBrandIdListStr;
    public String tradeTypeListStr;


    public String timeBucketId;

    public String storeIds;
    public String themeId;
    public String themeIds;

}
