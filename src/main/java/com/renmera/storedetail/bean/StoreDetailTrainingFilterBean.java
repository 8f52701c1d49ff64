package com.renmera.storedetail.bean;

import java.io.Serializable;

/** The body of the store's training camps request (StoreDetailApi.getTrainningExperienceData): a filter by store, city and place. */
public class StoreDetailTrainingFilterBean implements Serializable {
    private Filter filter;

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public static class Filter implements Serializable {
        private String store_id;
        private String city_id;
        private String lat;
        private String lng;
        private String sort_id;

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setSort_id(String sort_id) {
            this.sort_id = sort_id;
        }
    }
}
