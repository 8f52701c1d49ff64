package com.renmera.fitness.main.course3.bean;

import com.renmera.net.model.CommonResponse;
import java.io.Serializable;
import java.util.List;

/** 团课分享页：用户的上课数据格子（名称，数值或图标） */
public class GroupShareInfo extends CommonResponse {
    private DataBean data;
    public static class DataBean implements Serializable {
        private List<MyScheduleInfoBean> myScheduleInfo;
        public static class MyScheduleInfoBean implements Serializable {
            private String name;
            private String val;
            private String icon;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getVal() {
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }

        public List<MyScheduleInfoBean> getMyScheduleInfo() {
            return myScheduleInfo;
        }

        public void setMyScheduleInfo(List<MyScheduleInfoBean> myScheduleInfo) {
            this.myScheduleInfo = myScheduleInfo;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}

