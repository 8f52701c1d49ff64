/*
 * Holds course booking rules that arrive as JSON under a "data" key and are bound by Gson through
 * SerializedName annotations. The outer bean wraps one DataDTO. DataDTO carries the minute, hour
 * and day settings, the flag-like values and the penalty settings, plus a list of RefundRulesDTO
 * tiers. Every scalar setting is kept as the String it was received as, so the code that reads it
 * does any numeric or flag interpretation. No class here has logic: getters return the stored
 * references and setters replace them, with no validation or copying.
 */
package com.renmera.fitness.model.bean.course;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonBean;

import java.util.List;

/**
 * Extends CommonBean and adds a single nested payload; whatever CommonBean carries is inherited
 * unchanged.
 */
public class CourseRulerArgsBean extends CommonBean {

    /**
     * Bound to the JSON key "data" and left null when the response has no such key, so a chain
     * like getData().getAfterDays() needs a null check first.
     */
    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Every scalar field below is a String, even where the value is a count of minutes, hours or
     * days, so a reader has to parse it. Integer.parseInt throws NumberFormatException on null,
     * which an absent key produces, and on "", which a blank value produces.
     */
    public static class DataDTO {
        @SerializedName("queueCancelDuration")
        private String queueCancelDuration ;//流标后的排队撤销时间，单位：n分钟
        @SerializedName("signinTimeBeforeClass")
        private String signinTimeBeforeClass ;//签到最早提前时间，单位：n分钟
        @SerializedName("signinTimeEndClass")
        private String signinTimeEndClass ;//签到最晚推迟时间，单位：n分钟
        @SerializedName("classProductId")
        private String classProductId;
        /**
         * The hour and the minute come as separate keys and separate strings. Combining them into
         * a time, padding them or range-checking them is left to the caller.
         */
        @SerializedName("openAppointHour")
        private String openAppointHour;
        @SerializedName("openAppointMin")
        private String openAppointMin;
        /**
         * A count of days kept as text; 0, negative or non-numeric values are all stored without
         * complaint.
         */
        @SerializedName("afterDays")
        private String afterDays;
        @SerializedName("cancelTimeBeforeClass")
        private String cancelTimeBeforeClass;
        /**
         * This flag, like isSystemRefund, is a String rather than a boolean, so a check must
         * compare the received text instead of testing a boolean.
         */
        @SerializedName("isSameCancel")
        private String isSameCancel;
        @SerializedName("isSystemRefund")
        private String isSystemRefund;
        /**
         * Gson fills this as a List of RefundRulesDTO in JSON order. It is null, not empty, when
         * the key is absent, so iteration needs a null check.
         */
        @SerializedName("refundRules")
        private List<RefundRulesDTO> refundRules;
        @SerializedName("systemCancelBeforeClass")
        private String systemCancelBeforeClass;
        @SerializedName("systemCancelLimitUnder")
        private String systemCancelLimitUnder;
        @SerializedName("availableTimeType")
        private String availableTimeType;
        /**
         * appointLimitDay and appointLimitWeek are independent strings. Nothing here relates them,
         * for example by requiring the daily value to stay at or below the weekly one.
         */
        @SerializedName("appointLimitDay")
        private String appointLimitDay;
        @SerializedName("appointLimitWeek")
        private String appointLimitWeek;
        @SerializedName("punishRangeType")
        private String punishRangeType;
        @SerializedName("punishWorkTimes")
        private String punishWorkTimes;
        @SerializedName("punishAppointRangeType")
        private String punishAppointRangeType;
        @SerializedName("punishAppointTimes")
        private String punishAppointTimes;

        public String getClassProductId() {
            return classProductId;
        }

        public void setClassProductId(String classProductId) {
            this.classProductId = classProductId;
        }

        public String getOpenAppointHour() {
            return openAppointHour;
        }

        public void setOpenAppointHour(String openAppointHour) {
            this.openAppointHour = openAppointHour;
        }

        public String getOpenAppointMin() {
            return openAppointMin;
        }

        public void setOpenAppointMin(String openAppointMin) {
            this.openAppointMin = openAppointMin;
        }

        public String getAfterDays() {
            return afterDays;
        }

        public void setAfterDays(String afterDays) {
            this.afterDays = afterDays;
        }

        public String getCancelTimeBeforeClass() {
            return cancelTimeBeforeClass;
        }

        public void setCancelTimeBeforeClass(String cancelTimeBeforeClass) {
            this.cancelTimeBeforeClass = cancelTimeBeforeClass;
        }

        public String getQueueCancelDuration() {
            return queueCancelDuration;
        }

        public void setQueueCancelDuration(String queueCancelDuration) {
            this.queueCancelDuration = queueCancelDuration;
        }

        public String getSigninTimeBeforeClass() {
            return signinTimeBeforeClass;
        }

        public void setSigninTimeBeforeClass(String signinTimeBeforeClass) {
            this.signinTimeBeforeClass = signinTimeBeforeClass;
        }

        public String getSigninTimeEndClass() {
            return signinTimeEndClass;
        }

        public void setSigninTimeEndClass(String signinTimeEndClass) {
            this.signinTimeEndClass = signinTimeEndClass;
        }

        public String getIsSameCancel() {
            return isSameCancel;
        }

        public void setIsSameCancel(String isSameCancel) {
            this.isSameCancel = isSameCancel;
        }

        public String getIsSystemRefund() {
            return isSystemRefund;
        }

        public void setIsSystemRefund(String isSystemRefund) {
            this.isSystemRefund = isSystemRefund;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through the result changes
         * this bean's rules.
         */
        public List<RefundRulesDTO> getRefundRules() {
            return refundRules;
        }

        /**
         * Keeps the caller's list by reference instead of copying it, so later edits to that list
         * show through getRefundRules().
         */
        public void setRefundRules(List<RefundRulesDTO> refundRules) {
            this.refundRules = refundRules;
        }

        public String getSystemCancelBeforeClass() {
            return systemCancelBeforeClass;
        }

        public void setSystemCancelBeforeClass(String systemCancelBeforeClass) {
            this.systemCancelBeforeClass = systemCancelBeforeClass;
        }

        public String getSystemCancelLimitUnder() {
            return systemCancelLimitUnder;
        }

        public void setSystemCancelLimitUnder(String systemCancelLimitUnder) {
            this.systemCancelLimitUnder = systemCancelLimitUnder;
        }

        public String getAvailableTimeType() {
            return availableTimeType;
        }

        public void setAvailableTimeType(String availableTimeType) {
            this.availableTimeType = availableTimeType;
        }

        public String getAppointLimitDay() {
            return appointLimitDay;
        }

        public void setAppointLimitDay(String appointLimitDay) {
            this.appointLimitDay = appointLimitDay;
        }

        public String getAppointLimitWeek() {
            return appointLimitWeek;
        }

        public void setAppointLimitWeek(String appointLimitWeek) {
            this.appointLimitWeek = appointLimitWeek;
        }

        public String getPunishRangeType() {
            return punishRangeType;
        }

        public void setPunishRangeType(String punishRangeType) {
            this.punishRangeType = punishRangeType;
        }

        public String getPunishWorkTimes() {
            return punishWorkTimes;
        }

        public void setPunishWorkTimes(String punishWorkTimes) {
            this.punishWorkTimes = punishWorkTimes;
        }

        public String getPunishAppointRangeType() {
            return punishAppointRangeType;
        }

        public void setPunishAppointRangeType(String punishAppointRangeType) {
            this.punishAppointRangeType = punishAppointRangeType;
        }

        public String getPunishAppointTimes() {
            return punishAppointTimes;
        }

        public void setPunishAppointTimes(String punishAppointTimes) {
            this.punishAppointTimes = punishAppointTimes;
        }

        /**
         * One refund tier: a beforeSchedule threshold paired with a refundPercent, both strings as
         * received. Tiers stay in the server's order; nothing here sorts them or checks that a
         * percentage falls between 0 and 100.
         */
        public static class RefundRulesDTO {
            @SerializedName("beforeSchedule")
            private String beforeSchedule;
            @SerializedName("refundPercent")
            private String refundPercent;

            public String getBeforeSchedule() {
                return beforeSchedule;
            }

            public void setBeforeSchedule(String beforeSchedule) {
                this.beforeSchedule = beforeSchedule;
            }

            public String getRefundPercent() {
                return refundPercent;
            }

            public void setRefundPercent(String refundPercent) {
                this.refundPercent = refundPercent;
            }
        }
    }
}
