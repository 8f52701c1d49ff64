package com.renmera.fitness.model.bean.running;

import com.renmera.net.model.CommonBean;

/**
 * The answer of starting or activating a treadmill run: the store it is in.
 */
public class RunningLandingPageSimpleResult extends CommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String store_id;

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }
    }
}
