package com.renmera.exerciseplan.bean;

/**
 * Saves one body measurement of the physical posture test: its field id and the new value.
 */
public class BodyDimensionRequest extends BaseRequestBean {

    private BodyDimensionFieldData requestData;

    public void setRequestData(BodyDimensionFieldData requestData) {
        this.requestData = requestData;
    }

    public static class BodyDimensionFieldData {
        private String fieldId;
        private String fieldValue;

        public void setFieldId(String fieldId) {
            this.fieldId = fieldId;
        }

        public void setFieldValue(String fieldValue) {
            this.fieldValue = fieldValue;
        }
    }
}
