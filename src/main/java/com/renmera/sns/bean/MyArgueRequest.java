package com.renmera.sns.bean;

import java.io.Serializable;

/**
 * The request of a user's debate (argue) history: the signed-in user, whose history, and the page.
 */
public class MyArgueRequest implements Serializable {

    private String userId;
    private RequestDataBean requestData;
    private PageBean page;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRequestData(RequestDataBean requestData) {
        this.requestData = requestData;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class RequestDataBean implements Serializable {
        private String hisUserId;

        public void setHisUserId(String hisUserId) {
            this.hisUserId = hisUserId;
        }
    }

    public static class PageBean implements Serializable {
        private String currentPage;
        private String pageSize;

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }
}
