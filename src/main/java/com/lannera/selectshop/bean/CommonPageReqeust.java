package com.lannera.selectshop.bean;

import com.renmera.net.model.CommonRequest;

/**
 * The common request body of the store list requests, paged by a PageInfo whose numbers are
 * sent as text.
 */
public class CommonPageReqeust<T> extends CommonRequest<T> {

    /** The page asked for (from "1") and the page size. */
    public static class PageInfo {
        private String currentPage;
        private String pageSize;

        public String getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }
}
