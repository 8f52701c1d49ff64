/*
 * Query request combining a user id, paging settings and a day range; it holds its own user id
 * rather than extending BaseRequestBean.
 */
package com.renmera.exerciseplan.bean;

public class PlanQueryRequestBean {

    private PageRequestData page;
    private DayRangeRequestData requestData;
    private String userId;

    public PageRequestData getPage() {
        return page;
    }

    public void setPage(PageRequestData page) {
        this.page = page;
    }

    public DayRangeRequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(DayRangeRequestData requestData) {
        this.requestData = requestData;
    }

    public String getUserId() {
        // Returns null when unset, unlike the getters of the nested range data.
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static class PageRequestData {

        /**
         * An int that stays 0 until setPageSize is called; no bounds are checked.
         */
        int pageSize;

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class DayRangeRequestData {

        private String begDate;
        private String dayId;

        public String getEndDate() {
            return endDate== null ? "" : endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        /**
         * Declared after its accessors, which has no effect on behaviour; like begDate and dayId,
         * it reads back as "" when null.
         */
        private String endDate;


        public String getBegDate() {
            return begDate== null ? "" : begDate;
        }

        public void setBegDate(String begDate) {
            this.begDate = begDate;
        }

        /**
         * The day id and the begin and end dates are independent; nothing here checks that they
         * agree or that begDate precedes endDate.
         */
        public String getDayId() {
            return dayId== null ? "" : dayId;
        }

        public void setDayId(String dayId) {
            this.dayId = dayId;
        }
    }
}
