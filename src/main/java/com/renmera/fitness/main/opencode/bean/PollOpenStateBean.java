package com.renmera.fitness.main.opencode.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 轮询开门结果
 */
public class PollOpenStateBean extends CommonResponse {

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
