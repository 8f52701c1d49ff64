package com.renmera.exerciseplan.bean;

/**
 * The history of one body composition field (by its code) up to a day.
 */
public class BodyFieldLogRequest extends BaseRequestBean {

    private SingleBodyFieldRequestData requestData;

    public void setRequestData(SingleBodyFieldRequestData requestData) {
        this.requestData = requestData;
    }

    public static class SingleBodyFieldRequestData {
        private String code;
        private String day;

        public void setCode(String code) {
            this.code = code;
        }

        public void setDay(String day) {
            this.day = day;
        }
    }
}
