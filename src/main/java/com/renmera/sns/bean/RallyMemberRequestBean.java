package com.renmera.sns.bean;

import java.io.Serializable;

/**
 * The request of an activity's (rally's) member list: the user, the rally and the page.
 */
public class RallyMemberRequestBean implements Serializable {

    private String userId;
    private RequestData requestData;
    private Page page;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRequestData(RequestData requestData) {
        this.requestData = requestData;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public static class RequestData implements Serializable {
        private String rallyId;

        public void setRallyId(String rallyId) {
            this.rallyId = rallyId;
        }
    }

    public static class Page implements Serializable {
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
