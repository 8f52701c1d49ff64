/*
 * Wraps a scan-code response whose data carries a user sign status and a guide URL string.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

public class ScanCodeBean extends CommonResponse {

    /**
     * The only userSign value treated as a first sign: userSign 1 makes isFirstSign true, while 0
     * or 2 make it false.
     */
    private final static int STATUS_FIRST_SIGN = 1;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean  implements Serializable{
        private int    userSign;
        private String businessGuideUrl;

        public int getUserSign() {
            return userSign;
        }

        public void setUserSign(int userSign) {
            this.userSign = userSign;
        }

        public boolean isFirstSign(){
            return userSign == STATUS_FIRST_SIGN;
        }

        public String getBusinessGuideUrl() {
            // Not null-guarded; returns null when no URL was set.
            return businessGuideUrl;
        }

        public void setBusinessGuideUrl(String businessGuideUrl) {
            this.businessGuideUrl = businessGuideUrl;
        }
    }
}
