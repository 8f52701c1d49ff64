/*
 * Request with the inherited user id plus a nested data object holding a single basic id.
 */
package com.renmera.exerciseplan.bean;

public class BasicIdRequestBean extends BaseRequestBean {

    private BasicIdRequestData requestData;

    public BasicIdRequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(BasicIdRequestData requestData) {
        this.requestData = requestData;
    }

    public static class BasicIdRequestData {
        /**
         * Unlike BasicRequestData, this holder must be built with its id; null is accepted here
         * and later read back as "" through getBasicId.
         */
        public BasicIdRequestData(String basicId) {
            this.basicId = basicId;

        }

        private String basicId;

        public String getBasicId() {
            return basicId == null ? "" : basicId;
        }

        public void setBasicId(String basicId) {
            this.basicId = basicId;
        }
    }
}
