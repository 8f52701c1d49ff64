package com.renmera.exerciseplan.bean;

/**
 * A page (from 1) of the user's past exercise plans.
 */
public class HistoryPlanPageRequest extends BaseRequestBean {

    private PageInfo page;

    public void setPage(PageInfo page) {
        this.page = page;
    }

    public static class PageInfo {
        private int currentPage;
        private int pageSize;

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
