package com.renmera.fitness.model.bean.running;

import com.renmera.net.model.CommonResponse;

/**
 * 开始跑步/激活跑步机的结果，带回门店 id
 */
public class RunningLandingPageSimpleResult extends CommonResponse {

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
