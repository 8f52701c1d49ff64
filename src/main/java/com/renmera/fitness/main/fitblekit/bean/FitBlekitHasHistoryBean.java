package com.renmera.fitness.main.fitblekit.bean;

import com.renmera.net.model.CommonResponse;

/**
 * Answer of hasHistory: has is 0 when the user has no heart-rate record yet.
 */
public class FitBlekitHasHistoryBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements java.io.Serializable {
        private int has;

        public int getHas() {
            return has;
        }

        public void setHas(int has) {
            this.has = has;
        }
    }
}
