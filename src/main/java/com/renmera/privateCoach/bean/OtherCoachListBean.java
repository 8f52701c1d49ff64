/*
 * Maps a paged coach-list response through Gson: page carries the paging numbers, and data holds a
 * list of DataItem coaches, each with an optional list of ServiceStoreListItem stores. All types
 * expose public fields with no accessors, and the nested types implement Serializable.
 */
package com.renmera.privateCoach.bean;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonBean;

import java.io.Serializable;
import java.util.List;

public class OtherCoachListBean extends CommonBean {

    @SerializedName("page")
    public PageItem page;
    @SerializedName("data")
    public List<DataItem> data;

    /**
     * All paging values are plain ints set from their JSON keys; this bean does no arithmetic
     * linking count, pageSize and pages.
     */
    public static class PageItem implements Serializable{
        @SerializedName("count")
        public int count;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("currentPage")
        public int currentPage;
        @SerializedName("index")
        public int index;
        @SerializedName("pages")
        public int pages;
    }

    public static class DataItem implements Serializable{
        @SerializedName("level")
        public String level;
        /**
         * Several values here, such as score, scoreNum and totalLessonNum, are typed String, so
         * any use as a number needs parsing by the caller.
         */
        @SerializedName("scoreNum")
        public String scoreNum;
        @SerializedName("appointUncontrolled")
        public String appointUncontrolled;
        @SerializedName("experience")
        public String experience;
        @SerializedName("course")
        public String course;
        @SerializedName("head")
        public String head;
        @SerializedName("proitory")
        public int proitory;
        @SerializedName("totalLessonNum")
        public String totalLessonNum;
        /**
         * coachId and coachUserId are ints here, while other beans in this package hold coach ids
         * as String or long.
         */
        @SerializedName("coachId")
        public int coachId;
        @SerializedName("totalClasses")
        public String totalClasses;
        @SerializedName("coachLevelIcon")
        public String coachLevelIcon;
        @SerializedName("score")
        public String score;
        @SerializedName("noWorryTransfer")
        public String noWorryTransfer;
        @SerializedName("stateTags")
        public List<String> stateTags;
        @SerializedName("coachUserId")
        public int coachUserId;
        @SerializedName("coachGoodsRate")
        public String coachGoodsRate;
        @SerializedName("recommendContent")
        public String recommendContent;
        /**
         * A long, unlike the int prices in the other beans; no unit is applied.
         */
        @SerializedName("lowestPrice")
        public long lowestPrice;
        @SerializedName("freeAppoint")
        public String freeAppoint;
        @SerializedName("coachImageNumString")
        public String coachImageNumString;
        @SerializedName("nick")
        public String nick;
        /**
         * The element type is left open as List<?>, so Gson builds elements in its generic form
         * (maps, lists, strings or numbers) rather than typed beans.
         */
        @SerializedName("couponTags")
        public List<?> couponTags;
        @SerializedName("serviceStoreList")
        public List<ServiceStoreListItem> serviceStoreList;
        @SerializedName("freeAppointNearThreeHours")
        public String freeAppointNearThreeHours;
        @SerializedName("activityLabel")
        public List<String> activityLabel;

        public static class ServiceStoreListItem implements Serializable {
            @SerializedName("storeName")
            public String storeName;
            @SerializedName("storeId")
            public int storeId;
            /**
             * distance is an int and lng and lat are doubles, each parsed straight from the JSON
             * with no unit conversion.
             */
            @SerializedName("distance")
            public int distance;
            @SerializedName("lng")
            public double lng;
            @SerializedName("lat")
            public double lat;
        }
    }
}
