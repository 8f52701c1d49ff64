package com.renmera.fitness.main.opencode.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 健康码识别结果
 */
public class OpenDoorHealthStoreOcrBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private boolean pass;

        public boolean getPass() {
            return pass;
        }

        public void setPass(boolean pass) {
            this.pass = pass;
        }
    }
}
