/*
 * Holds a request body that pairs a user id with a nested RequestData of city id and display
 * count. Both levels are plain getter/setter holders with no checks.
 */
package com.renmera.personal.feature.self.bean;

import java.io.Serializable;

public class MyRightBean implements Serializable {

    private String userId;
    private RequestData requestData;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public RequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(RequestData requestData) {
        this.requestData = requestData;
    }

    public static class RequestData {

        private String cityId;
        /**
         * Kept as a String, so the count passes through as text and is never parsed here.
         */
        private String showNum;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getShowNum() {
            return showNum;
        }

        public void setShowNum(String showNum) {
            this.showNum = showNum;
        }
    }
}
