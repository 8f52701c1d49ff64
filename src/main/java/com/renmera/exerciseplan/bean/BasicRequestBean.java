/*
 * Request bean carrying the inherited user id and a nested object with one basic id.
 */
package com.renmera.exerciseplan.bean;

public class BasicRequestBean extends BaseRequestBean {

    BasicRequestData requestData;

    public BasicRequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(BasicRequestData requestData) {
        this.requestData = requestData;
    }

    public static class BasicRequestData {

        /**
         * Package-private, and the holder has only the default constructor, so the id is set
         * through setBasicId; getBasicId maps null to "".
         */
        String basicId;

        public String getBasicId() {
            return basicId == null ? "" : basicId;
        }

        public void setBasicId(String basicId) {
            this.basicId = basicId;
        }
    }
}
