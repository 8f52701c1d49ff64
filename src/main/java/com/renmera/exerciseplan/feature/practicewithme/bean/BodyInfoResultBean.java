package com.renmera.exerciseplan.feature.practicewithme.bean;

import com.renmera.net.model.CommonResponse;

/**
 * The user's body information for a practice-with-me plan (PracticeWithMeApi.getBodyInfo): sex, target and intensity as the option numbers the selection lists use, and the agreement page.
 */
public class BodyInfoResultBean extends CommonResponse {
    private BodyInfoData data;

    public BodyInfoData getData() {
        return data;
    }

    public void setData(BodyInfoData data) {
        this.data = data;
    }

    public static class BodyInfoData {
        private String sex;
        private String target;
        private String intensity;
        private String protocolUrl;

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getIntensity() {
            return intensity;
        }

        public void setIntensity(String intensity) {
            this.intensity = intensity;
        }

        public String getProtocolUrl() {
            return protocolUrl;
        }

        public void setProtocolUrl(String protocolUrl) {
            this.protocolUrl = protocolUrl;
        }
    }
}
