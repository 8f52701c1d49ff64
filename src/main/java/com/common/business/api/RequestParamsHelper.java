/*
 * Builds the parameter map posted by the API classes: a top-level map that can hold userId,
 * coachId, page and custom keys, plus a requestData entry for the call's own fields. Fields can be
 * given whole through requestData or one by one through requestDataItem, which fill the same key
 * by different routes; build() resolves the two and returns the map.
 */
package com.common.business.api;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class RequestParamsHelper {

    public static RequestParamsHelper.Builder builder() {
        return new RequestParamsHelper.Builder();
    }

    /**
     * Sent under the page key as a current page and page size pair, created only by Builder.page.
     */
    private static class Page implements Serializable {
        private static final long serialVersionUID = -5886081296523844238L;

        private int currentPage;

        private int pageSize;

        public Page(int currentPage, int pageSize) {
            this.currentPage = currentPage;
            this.pageSize = pageSize;
        }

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

    public static class Builder {

        private Map<String, Object> params;
        /**
         * Stays null until the first requestDataItem, so build() can tell whether any items were
         * added.
         */
        private Map<String, Object> requestData;

        public Builder() {
            params = new HashMap<String, Object>();
            requestData = null;
        }

        /**
         * set request entity
         */
        public <T extends Serializable> RequestParamsHelper.Builder requestData(T requestData) {
            // Writes straight into params; items added with requestDataItem replace this value
            // when build() runs.
            params.put("requestData", requestData);
            return this;
        }

        /**
         * set request JsonObject
         */
        public RequestParamsHelper.Builder requestData(JSONObject requestData) {
            params.put("requestData", requestData);
            return this;
        }

        /**
         * add an item to request data
         *
         * @param key   请求数据key
         * @param value 请求数据value
         */
        public RequestParamsHelper.Builder requestDataItem(String key, Object value) {
            if (requestData == null) {
                requestData = new HashMap<>();
            }
            requestData.put(key, value);
            return this;
        }

        public RequestParamsHelper.Builder userId(String userId) {
            params.put("userId", userId);
            return this;
        }

        public RequestParamsHelper.Builder coachId(String coachId) {
            params.put("coachId", coachId);
            return this;
        }

        public RequestParamsHelper.Builder page(int currentPage, int pageSize) {
            RequestParamsHelper.Page page = new RequestParamsHelper.Page(currentPage, pageSize);
            params.put("page", page);
            return this;
        }


        public <T extends Serializable> RequestParamsHelper.Builder custom(String key, T value) {
            params.put(key, value);
            return this;
        }

        /**
         * Item maps win over a whole requestData object: after requestData(x) and
         * requestDataItem("a", 1), requestData holds only {a: 1}. Each call returns the same
         * params map, so later builder calls change maps already returned.
         */
        public Map<String, Object> build() {
            if (requestData != null) {
                params.put("requestData", requestData);
            }
            return params;
        }
    }

}
