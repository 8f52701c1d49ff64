/*
 * Models the reply to an appointment request as a CommonResponse subclass whose data field carries
 * an AppointData. AppointData groups optional parts: the new appointment id, a first-appointment
 * notice, penalty details, conflict details with change data, and a missing-class-rights notice.
 * Every class here is a plain mutable holder with getters and setters and no logic. Any part, or
 * data itself, stays null unless something sets it, so readers must null-check each level before
 * going deeper.
 */
package com.renmera.fitness.main.course3.detail.bean;

import com.renmera.net.model.CommonResponse;

import java.util.HashMap;

public class CourseAppointResult extends CommonResponse {
    /**
     * Null until setData runs; nothing here gives it a default, so getData can return null.
     */
    private AppointData data;

    public AppointData getData() {
        return data;
    }

    public void setData(AppointData data) {
        this.data = data;
    }

    /**
     * Each part is its own nested holder or a boxed Long, so a part that was never set stays null
     * instead of taking a default value.
     */
    public static class AppointData {
        /**
         * Boxed, so a missing id reads as null rather than 0; unboxing it without a null check
         * throws NullPointerException.
         */
        private Long appointId;
        private FirstAppoint firstAppoint;
        private AppointPunish appointPunish;
        /**
         * Holds a whole ConflictInfo despite its name; the text itself sits in that object's own
         * conflictMessage field.
         */
        private ConflictInfo conflictMessage;
        private BuyClassRights buyClassRights;

        public Long getAppointId() {
            return appointId;
        }

        public void setAppointId(Long appointId) {
            this.appointId = appointId;
        }

        public FirstAppoint getFirstAppoint() {
            return firstAppoint;
        }

        public void setFirstAppoint(FirstAppoint firstAppoint) {
            this.firstAppoint = firstAppoint;
        }

        public AppointPunish getAppointPunish() {
            return appointPunish;
        }

        public void setAppointPunish(AppointPunish appointPunish) {
            this.appointPunish = appointPunish;
        }

        public ConflictInfo getConflictMessage() {
            return conflictMessage;
        }

        public void setConflictMessage(ConflictInfo conflictMessage) {
            this.conflictMessage = conflictMessage;
        }

        public BuyClassRights getBuyClassRights() {
            return buyClassRights;
        }

        public void setBuyClassRights(BuyClassRights buyClassRights) {
            this.buyClassRights = buyClassRights;
        }

        /**
         * The Boolean flag is tri-state, so callers must handle null apart from false; both notice
         * strings may be null as well.
         */
        public static class FirstAppoint {
            private Boolean firstAppoint;
            private String firstAppointNotice;
            private String firstAppointNoticeUrl;

            public Boolean getFirstAppoint() {
                return firstAppoint;
            }

            public void setFirstAppoint(Boolean firstAppoint) {
                this.firstAppoint = firstAppoint;
            }

            public String getFirstAppointNotice() {
                return firstAppointNotice;
            }

            public void setFirstAppointNotice(String firstAppointNotice) {
                this.firstAppointNotice = firstAppointNotice;
            }

            public String getFirstAppointNoticeUrl() {
                return firstAppointNoticeUrl;
            }

            public void setFirstAppointNoticeUrl(String firstAppointNoticeUrl) {
                this.firstAppointNoticeUrl = firstAppointNoticeUrl;
            }
        }


        /**
         * isPunished is a boxed Boolean that may be null, while the three int counts default to 0,
         * so a stored 0 cannot be told apart from a value that was never set.
         */
        public static class AppointPunish {
            private Boolean isPunished;
            private int truantTimes;
            private int appointLimitAmount;
            private int punishPrivilegeAmount;
            private String url;
            /**
             * Both ids are boxed Longs, so either can be null when no such record was given.
             */
            private Long classPrivilegeId;
            private Long userPrivilegeRecordId;

            public Boolean getIsPunished() {
                return isPunished;
            }

            public void setIsPunished(Boolean punished) {
                isPunished = punished;
            }

            public int getTruantTimes() {
                return truantTimes;
            }

            public void setTruantTimes(int truantTimes) {
                this.truantTimes = truantTimes;
            }

            public int getAppointLimitAmount() {
                return appointLimitAmount;
            }

            public void setAppointLimitAmount(int appointLimitAmount) {
                this.appointLimitAmount = appointLimitAmount;
            }

            public int getPunishPrivilegeAmount() {
                return punishPrivilegeAmount;
            }

            public void setPunishPrivilegeAmount(int punishPrivilegeAmount) {
                this.punishPrivilegeAmount = punishPrivilegeAmount;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public Long getClassPrivilegeId() {
                return classPrivilegeId;
            }

            public void setClassPrivilegeId(Long classPrivilegeId) {
                this.classPrivilegeId = classPrivilegeId;
            }

            public Long getUserPrivilegeRecordId() {
                return userPrivilegeRecordId;
            }

            public void setUserPrivilegeRecordId(Long userPrivilegeRecordId) {
                this.userPrivilegeRecordId = userPrivilegeRecordId;
            }
        }

        /**
         * changeData maps String keys to untyped Object values, so readers must check and cast
         * each value to the type they expect.
         */
        public static class ConflictInfo {
            private Boolean hasConflict;
            private String conflictMessage;
            private HashMap<String, Object> changeData;

            public Boolean getHasConflict() {
                return hasConflict;
            }

            public void setHasConflict(Boolean hasConflict) {
                this.hasConflict = hasConflict;
            }

            public String getConflictMessage() {
                return conflictMessage;
            }

            public void setConflictMessage(String conflictMessage) {
                this.conflictMessage = conflictMessage;
            }

            /**
             * Returns the stored map itself, not a copy, so changes made through it alter this
             * ConflictInfo.
             */
            public HashMap<String, Object> getChangeData() {
                return changeData;
            }

            public void setChangeData(HashMap<String, Object> changeData) {
                this.changeData = changeData;
            }
        }

        /**
         * 没有上课权益 ，不能预约
         */
        public static class BuyClassRights {
            /**
             * Boxed Boolean: null, false and true are three distinct states for callers to handle.
             */
            private Boolean noClassRights ;
            private String message ;
            /**
             * Kept as a String, unlike the Long ids elsewhere in this result.
             */
            private String themeId ;

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public Boolean getNoClassRights() {
                return noClassRights;
            }

            public void setNoClassRights(Boolean noClassRights) {
                this.noClassRights = noClassRights;
            }

            public String getThemeId() {
                return themeId;
            }

            public void setThemeId(String themeId) {
                this.themeId = themeId;
            }
        }

    }
}
