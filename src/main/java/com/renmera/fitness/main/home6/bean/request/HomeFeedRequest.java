package com.renmera.fitness.main.home6.bean.request;

/**
 * 首页信息流分页请求：社区流按 nextIndex/version 翻页，商品流按页码翻页
 */
public class HomeFeedRequest {
    private RequestData requestData;
    private String userId;
    private Page page;

    public RequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(RequestData requestData) {
        this.requestData = requestData;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public static class RequestData {
        private boolean showAd;
        private boolean pretty;
        private String cityId;
        private String version;
        private String nextIndex;

        public boolean getShowAd() {
            return showAd;
        }

        public void setShowAd(boolean showAd) {
            this.showAd = showAd;
        }

        public boolean getPretty() {
            return pretty;
        }

        public void setPretty(boolean pretty) {
            this.pretty = pretty;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getNextIndex() {
            return nextIndex;
        }

        public void setNextIndex(String nextIndex) {
            this.nextIndex = nextIndex;
        }
    }

    public static class Page {
        private int currentPage;
        private int pageSize;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
