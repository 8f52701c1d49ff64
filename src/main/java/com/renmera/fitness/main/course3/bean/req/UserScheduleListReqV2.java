/*
 * Schedule list query fields whose store, category, brand and tag filters are raw Lists, plus a
 * Boolean favourite flag that may be null and one query date.
 */
package com.renmera.fitness.main.course3.bean.req;

import java.util.List;

public class UserScheduleListReqV2 {
    public String lat;
    public String lng;
    public String cityId;
    public String countyId;
    public List frontCategoryList;
    public List storeIdList;
    public String timeRangeId;
    public Boolean isFavorite;
    public List brandTypeList;
    public List classTagList;
    public String queryDate;

}
