package com.renmera.exerciseplan.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * The user's last physical posture test: its date, the body measurements (field, value, unit),
 * the posture findings and the ability results.
 */
public class QueryPhysicalPostureBean extends CommonResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String date;
        private List<BodyItem> bodyList;
        private List<FieldValueBean> postureList;
        private List<FieldValueBean> abilityList;

        public String getDate() {
            return date;
        }

        public List<BodyItem> getBodyList() {
            return bodyList;
        }

        public List<FieldValueBean> getPostureList() {
            return postureList;
        }

        public List<FieldValueBean> getAbilityList() {
            return abilityList;
        }

        /** One measurement: its field (id, code, name), value and unit. */
        public static class BodyItem {
            private String fieldId;
            private String fieldCode;
            private String fieldName;
            private String fieldValue;
            private String unit;

            public BodyItem(String fieldId, String fieldCode, String fieldName, String fieldValue, String unit) {
                this.fieldId = fieldId;
                this.fieldCode = fieldCode;
                this.fieldName = fieldName;
                this.fieldValue = fieldValue;
                this.unit = unit;
            }

            public String getFieldId() {
                return fieldId;
            }

            public String getFieldCode() {
                return fieldCode;
            }

            public String getFieldName() {
                return fieldName;
            }

            public String getFieldValue() {
                return fieldValue;
            }

            public String getUnit() {
                return unit;
            }
        }
    }
}
