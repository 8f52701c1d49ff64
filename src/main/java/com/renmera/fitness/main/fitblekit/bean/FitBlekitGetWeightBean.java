package com.renmera.fitness.main.fitblekit.bean;

import com.renmera.net.model.CommonResponse;

/**
 * Answer of getWeightInfo: the user's weight as text ("0" or empty when unknown).
 */
public class FitBlekitGetWeightBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements java.io.Serializable {
        private String weight;

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
