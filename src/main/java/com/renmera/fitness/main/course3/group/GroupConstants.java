/*
 * Shared string keys and one request code for group-course screens. They cover filter parameters,
 * the chosen store and county, saved smart-filter data, and request query fields.
 */
package com.renmera.fitness.main.course3.group;

public interface GroupConstants {
    String TIMEBUCKETID = "timeBucketId";
    String SORTIDS = "sort";
    String  CLASSCATEIDLISTSTRIDS = "classCateIdListStr";
    String TRADETYPELISTSTRIDS = "tradeTypeListStr";
    String CLASSBRANDIDLISTSTRIDS = "classBrandIdListStr";
    // 选择门店
    int SELECT_REQUEST_CODE_GROUP_EXERCISE = 0x0111;
    /**
     * CourseListAdapter uses these two keys both as shared-preference keys and as result intent
     * extras.
     */
    String GROUP_STORE_ID = "group_store_id";
    String GROUP_STORE_NAME = "group_store_name";
    String GROUP_COUNTY_ID = "group_county_id_string";
    String GROUP_COUNTY_NAME = "group_county_name";

    String GROUP_SMART_FILTER_DATA_KEY = "group_smart_filter_data";
    String GROUP_SMART_FILTER_IS_SELECT = "group_smart_filter_is_select";

    //地址参数
    String STORE_ID = "storeId";
    String COUNTY_ID = "countyId";
    /**
     * These four hold the same strings as SORTIDS, CLASSBRANDIDLISTSTRIDS, CLASSCATEIDLISTSTRIDS
     * and TRADETYPELISTSTRIDS, so each pair names one key.
     */
    String SORT = "sort";
    String CLASS_BRAND_IDLISTSTR = "classBrandIdListStr";
    String CLASS_CATE_IDLISTSTR = "classCateIdListStr";
    String TRADE_TYPE_LISTSTR = "tradeTypeListStr";
    String CLASS_ID = "classId";

    String STORE_NAME = "storeName";
    String COUNTY_NAME = "countyName";
}
