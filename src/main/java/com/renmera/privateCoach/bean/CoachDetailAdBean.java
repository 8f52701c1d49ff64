/*
 * Models a CommonBean response whose data is one ad box: its name, type code and box ids, plus a
 * list of ad entries that each carry titles, a picture, a link and placement ids. Every field has
 * @SerializedName, so renaming a Java field keeps the JSON key that Gson reads.
 */
package com.renmera.privateCoach.bean;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonBean;

import java.util.List;

public class CoachDetailAdBean extends CommonBean {


    /**
     * Holds a single box object, not a list; it stays null if the response has no "data" key.
     */
    @SerializedName("data")
    public DataItem data;

    public static class DataItem {
        /**
         * 广告名称
         */
        @SerializedName("name")
        public String name;
        /**
         * broadcastImg.banner/信息流码值
         */
        @SerializedName("type")
        public String type;
        /**
         * 盒子模板位 id
         */
        @SerializedName("boxTemplatePlaceNum")
        public String boxTemplatePlaceNum;
        /**
         * 广告盒子 id
         */
        @SerializedName("advertiseBoxId")
        public String advertiseBoxId;

        /**
         * Null rather than empty when the JSON omits "list".
         */
        @SerializedName("list")
        public List<ListItem> list;

        public static class ListItem {
            /**
             * 广告标题
             */
            @SerializedName("name")
            public String name;
            /**
             * 广告副标题
             */
            @SerializedName("subhead")
            public String subhead;
            /**
             * 广告图
             */
            @SerializedName("pictureUrl")
            public String pictureUrl;
            /**
             * 广告链接(跳转链接)
             */
            @SerializedName("linkUrl")
            public String linkUrl;
            /**
             * 广告位 ID
             */
            @SerializedName("advertisePlaceId")
            public String advertisePlaceId;
            /**
             * 隶属广告盒子
             */
            @SerializedName("boxTemplatePlace")
            public String boxTemplatePlace;
            /**
             * Kept as the raw string from the JSON; nothing in this class interprets it.
             */
            @SerializedName("concernment")
            public String concernment;
        }

    }




}
