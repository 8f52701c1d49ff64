package com.renmera.storedetail.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;

import com.renmera.business.appraise.AppraiseBean;

import java.io.Serializable;
import java.util.List;

/** A page of the store's appraisals (queryStoreAppraiseList); the page sets the store it belongs to. */
public class StoreAppraiseModelResponse extends CommonResponse implements Serializable, ListItem {

    private String storeId;
    private List<AppraiseBean> data;
    private Page page;

    public List<AppraiseBean> getData() {
        return data;
    }

    public void setData(List<AppraiseBean> data) {
        this.data = data;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /** The paging of the answer: the store's appraisal count. */
    public static class Page implements Serializable {
        private int count;
        private int currentPage;
        private int pageSize;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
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
}
