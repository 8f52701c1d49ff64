package com.renmera.exerciseplan.bean;

import com.renmera.exerciseplan.feature.recordsport.bean.QueryFreeTrainingDto;
import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The sport record day by day: each day (SportDetailItem; the id "-900009" marks the placeholder of
 * an empty list) with its date, duration, the stores it was done in and its sessions
 * (DetailListBean: a class, free training or run, by outerType).
 */
public class SportDetailResult extends CommonResponse {

    private List<SportDetailItem> data;

    public List<SportDetailItem> getData() {
        return data;
    }

    public void setData(List<SportDetailItem> data) {
        this.data = data;
    }

    public static class SportDetailItem implements ListItem {
        private String id;
        private int flag;
        private long createDate;
        private String itemTime;
        private List<SweepItem> sweepList;
        private ArrayList<DetailListBean> detailList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /** 1 marks the first day of the list. */
        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getItemTime() {
            return itemTime;
        }

        public List<SweepItem> getSweepList() {
            return sweepList;
        }

        public ArrayList<DetailListBean> getDetailList() {
            return detailList;
        }

        /** A store the user checked in to that day. */
        public static class SweepItem {
            private String itemName;

            public String getItemName() {
                return itemName;
            }
        }

        /** One session of the day. */
        public static class DetailListBean {
            private String outerType;
            private String itemName;
            private String itemTime;
            private int itemNum;
            private String itemKcal;
            private String source;
            private String targetUrl;
            private String linkText;
            private String linkUrl;
            private QueryFreeTrainingDto freeTrainingDto;

            public String getOuterType() {
                return outerType;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemTime() {
                return itemTime;
            }

            /** Distance of a run, in metres. */
            public int getItemNum() {
                return itemNum;
            }

            public String getItemKcal() {
                return itemKcal;
            }

            public String getSource() {
                return source;
            }

            public String getTargetUrl() {
                return targetUrl;
            }

            public String getLinkText() {
                return linkText;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public QueryFreeTrainingDto getFreeTrainingDto() {
                return freeTrainingDto;
            }
        }
    }
}
