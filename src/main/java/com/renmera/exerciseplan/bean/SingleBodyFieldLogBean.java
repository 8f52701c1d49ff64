package com.renmera.exerciseplan.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * The history of one body composition field: its unit, the values by date, the change against
 * the measurement of secDay, and the range (left and right ends, the value's place in it as a
 * fraction) shown on the segment bar, and the field's description.
 */
public class SingleBodyFieldLogBean extends CommonResponse {

    private FieldLogData data;

    public FieldLogData getData() {
        return data;
    }

    public static class FieldLogData {
        private String unit;
        private String change;
        private String secDay;
        private String left;
        private String right;
        private float percent;
        private String desc;
        private List<FieldLogValue> valueList;

        public String getUnit() {
            return unit;
        }

        public String getChange() {
            return change;
        }

        public String getSecDay() {
            return secDay;
        }

        public String getLeft() {
            return left;
        }

        public String getRight() {
            return right;
        }

        public float getPercent() {
            return percent;
        }

        public String getDesc() {
            return desc;
        }

        public List<FieldLogValue> getValueList() {
            return valueList;
        }

        /** One measurement: its value and date. */
        public static class FieldLogValue {
            private String value;
            private String date;

            public String getValue() {
                return value;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
