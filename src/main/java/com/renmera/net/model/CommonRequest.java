package com.renmera.net.model;

/**
 * The common request body: the call's own data (requestData), the user and paging.
 */
public class CommonRequest<T> {
    private T requestData;
    private String userId;
    private Object page;

    public T getRequestData() {
        return requestData;
    }

    public void setRequestData(T requestData) {
        this.requestData = requestData;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    /** Paging of a list request: the page number (from 1) and the page size (10 unless given). */
    public static class Page {
        private int pageNum;
        private int pageSize = 10;

        public Page(int pageNum) {
            this.pageNum = pageNum;
        }

        public Page(int pageNum, int pageSize) {
            this.pageNum = pageNum;
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }
    }
}
