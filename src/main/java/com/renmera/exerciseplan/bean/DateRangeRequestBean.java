/*
 * Request payload holding a user id and a nested begin and end date pair as Strings; it declares
 * its own user id rather than extending BaseRequestBean.
 */
package com.renmera.exerciseplan.bean;

public class DateRangeRequestBean {

    private DateRangeRequestData requestData;
    private String userId;

    public DateRangeRequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(DateRangeRequestData requestData) {
        this.requestData = requestData;
    }

    public String getUserId() {
        // Returns null when unset, unlike the date getters below, which map null to "".
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static class DateRangeRequestData {

        private String begDate;
        private String endDate;

        public String getBegDate() {
            // No format or ordering between the two dates is checked; an unset date reads back as
            // "".
            return begDate==null ? "" : begDate;
        }

        public void setBegDate(String begDate) {
            this.begDate = begDate;
        }

        public String getEndDate() {
            return endDate==null ? "" : endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
