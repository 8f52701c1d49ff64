/*
 * Response model that groups stores by region: data holds one Region2 per region, each with its
 * id, its name and the stores in it, typed with the store item class from CourseListBean. All
 * fields are plain get/set properties with no defaults, so any list may be null.
 */
package com.renmera.privateCoach.model;

import com.renmera.net.model.CommonBean;

import java.util.List;

public class ListCityStoreForClassBean extends CommonBean {
    private List<Region2> data;

    public List<Region2> getData() {
        return data;
    }

    public void setData(List<Region2> data) {
        this.data = data;
    }

    public static class Region2 {
        private int regionId;
        private String regionName;
        private List<CourseListBean.DataBean.ListBean> storeList;

        public int getRegionId() {
            return regionId;
        }

        public void setRegionId(int regionId) {
            this.regionId = regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public List<CourseListBean.DataBean.ListBean> getStoreList() {
            return storeList;
        }

        public void setStoreList(List<CourseListBean.DataBean.ListBean> storeList) {
            this.storeList = storeList;
        }
    }
}
