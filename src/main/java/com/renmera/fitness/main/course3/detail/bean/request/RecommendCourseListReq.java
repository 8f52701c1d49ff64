/*
 * Serializable request for recommended courses that nests paging and query-filter objects
 * alongside the user id. Gson's SerializedName annotations fix the JSON key used for each
 * annotated field.
 */
package com.renmera.fitness.main.course3.detail.bean.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecommendCourseListReq implements Serializable {


    @SerializedName("page")
    public PageItem page;

    @SerializedName("requestData")
    public RequestDataItem requestData;

    /**
     * As a primitive int, an unset user id still serializes as 0 rather than leaving the key out.
     */
    @SerializedName("userId")
    public int userId;

    public static class PageItem implements Serializable{
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("currentPage")
        public int currentPage;
    }

    public static class RequestDataItem implements Serializable{

        @SerializedName("cityId")
        public String cityId;
        @SerializedName("lat")
        public String lat;
        @SerializedName("lng")
        public String lng;
        @SerializedName("classId")
        public String classId;
        /**
         * queryDate has no SerializedName, so Gson keys it by its field name; the same holds for
         * level3CateId and coachId below.
         */
        public String queryDate;
        @SerializedName("intention")
        public String intention;
        @SerializedName("storeIdList")
        public List<Integer> storeIdList;

        public int level3CateId;//3级分类id

        public String coachId;//教练id

    }
}
