package com.renmera.exerciseplan.bean;

/**
 * A query of the sport and body data services: the user and the day asked for (requestData.day,
 * a date string; empty for the whole record).
 */
public class BaseQueryRequest extends BaseRequestBean {

    private RequestData requestData;

    public RequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(RequestData requestData) {
        this.requestData = requestData;
    }

    public static class RequestData {
        private String day;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }
    }
}
