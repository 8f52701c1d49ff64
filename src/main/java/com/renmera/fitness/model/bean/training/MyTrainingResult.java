package com.renmera.fitness.model.bean.training;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonBean;

import java.util.List;

/**
 * The user's own camps: a page of them and their total.
 */
public class MyTrainingResult extends CommonBean implements ListItem {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            private String name;
            private String subhead;
            private String cover_img;
            private String store_name;
            private String coach_name;
            private String distance;
            private int status;
            private String status_name;
            /** "1": the camp supports the smart band, "0": it does not */
            private String is_support_smart_band;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubhead() {
                return subhead;
            }

            public void setSubhead(String subhead) {
                this.subhead = subhead;
            }

            public String getCover_img() {
                return cover_img;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public String getCoach_name() {
                return coach_name;
            }

            public void setCoach_name(String coach_name) {
                this.coach_name = coach_name;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatus_name() {
                return status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }

            public String getIs_support_smart_band() {
                return is_support_smart_band;
            }

            public void setIs_support_smart_band(String is_support_smart_band) {
                this.is_support_smart_band = is_support_smart_band;
            }
        }
    }
}
