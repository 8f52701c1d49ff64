package com.renmera.fitness.main.course3.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** 团课选择门店的区域列表（ScheduleApi.getListCityStoreForClass）；regionId -1 为常去门店，随区域带回其门店 */
public class ListCityStoreForClassBean extends CommonResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int regionId;
        private String regionName;
        private List<CourseListBean.DataBean.ListBean> storeList;

        public int getRegionId() {
            return regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        public List<CourseListBean.DataBean.ListBean> getStoreList() {
            return storeList;
        }
    }
}
