package com.renmera.fitness.main.fitblekit.bean;

import com.renmera.net.model.CommonResponse;

/**
 * The heart-rate device or band bound to the user (getBindHeart, getHandOrHeartBindInfo, unBind).
 * fullDevice is the device's full name; heartDevice the short one, read when fullDevice is empty.
 */
public class FitBlekitHistoryBindingBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements java.io.Serializable {
        private String fullDevice;
        private String heartDevice;
        private String kind;

        public String getFullDevice() {
            return fullDevice;
        }

        public void setFullDevice(String fullDevice) {
            this.fullDevice = fullDevice;
        }

        public String getHeartDevice() {
            return heartDevice;
        }

        public void setHeartDevice(String heartDevice) {
            this.heartDevice = heartDevice;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }
    }
}
