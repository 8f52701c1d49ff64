package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;
import java.util.List;

/** Training camps near the user. */
public class TrainingGoodsListResultBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private int id;
            private String name;
            private String subhead;
            private String cover_img;
            private String store_name;
            private String coach_name;
            private String distance_km;
            private int schedule_count;
            private int sign_up_status;
            private String sign_up_status_name;
            private String original_price;

            public int getId() {
                return id;
            }

            public void setId(int id) {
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

            public String getDistance_km() {
                return distance_km;
            }

            public void setDistance_km(String distance_km) {
                this.distance_km = distance_km;
            }

            public int getSchedule_count() {
                return schedule_count;
            }

            public void setSchedule_count(int schedule_count) {
                this.schedule_count = schedule_count;
            }

            public int getSign_up_status() {
                return sign_up_status;
            }

            public void setSign_up_status(int sign_up_status) {
                this.sign_up_status = sign_up_status;
            }

            public String getSign_up_status_name() {
                return sign_up_status_name;
            }

            public void setSign_up_status_name(String sign_up_status_name) {
                this.sign_up_status_name = sign_up_status_name;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }
        }
    }
}
