package com.lannera.selectshop.bean;

import java.io.Serializable;

/** A paged request: the user, the page wanted and the request data. */
public class CommonPageReqeust<T> implements Serializable {
    private String userId;
    private PageInfo page;
    private T requestData;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public PageInfo getPage() {
        return page;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }

    public T getRequestData() {
        return requestData;
    }

    public void setRequestData(T requestData) {
        this.requestData = requestData;
    }

    public static class PageInfo implements Serializable {
        private String pageSize;
        private String currentPage;

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }
    }
}
