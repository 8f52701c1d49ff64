/*
 * Models a CommonBean response whose data is a list of coupons, each with an id, titles, an
 * amount, a status, descriptions, a coach id and a start and end time, all mapped from JSON keys
 * through @SerializedName.
 */
package com.renmera.privateCoach.bean;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonBean;

import java.util.List;

/**
 * - id 优惠券id
 *             - name 优惠券标题
 *             - usedValue 消费金额（单位分）
 *             - describe 优惠券描述
 *             - status 优惠券状态：1 可领取   4 已领取  5已抢完  6未到领取时间
 */


public class CoachDetailCouponBean extends CommonBean {


    /**
     * This is a list, unlike the single ad box in CoachDetailAdBean, and it is null if the key is
     * missing.
     */
    @SerializedName("data")
    public List<DataItem> data;

    /**
     * status is a String, so compare it against "1" or "4" rather than against ints. usedValue is
     * a long in fen, so 1999 means 19.99 yuan. putStartTime and putEndTime are stored as raw
     * longs.
     */
    public static class DataItem {
        /**
         * 优惠券id
         */
        @SerializedName("id")
        public String id;
        /**
         * 优惠券标题
         */
        @SerializedName("name")
        public String name;
        /**
         * 优惠券子标题
         */
        @SerializedName("subName")
        public String subName;
        /**
         * 消费金额（单位分）
         */
        @SerializedName("usedValue")
        public long usedValue;
        /**
         * 优惠券状态：1 可领取   4 已领取  5已抢完  6未到领取时间
         */
        @SerializedName("status")
        public String status;
        /**
         * 优惠券领取活动描述
         */
        @SerializedName("describe")
        public String describe;
        /**
         * 优惠券使用条件描述
         */
        @SerializedName("conditionDesc")
        public String conditionDesc;
        /**
         * 优惠券使用类型 描述
         */
        @SerializedName("typeDesc")
        public String typeDesc;
        /**
         * 教练id
         */
        @SerializedName("coachId")
        public int coachId;
        /**
         * 优惠券开始时间
         */
        @SerializedName("putStartTime")
        public long putStartTime;
        /**
         * 优惠券结束时间
         */
        @SerializedName("putEndTime")
        public long putEndTime;


    }




}
