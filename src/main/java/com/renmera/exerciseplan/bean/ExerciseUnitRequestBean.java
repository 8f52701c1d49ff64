/*
 * Request bean adding three identifiers, basic, appointment and unit, to the inherited user id,
 * each stored as a String.
 */
package com.renmera.exerciseplan.bean;

public class ExerciseUnitRequestBean extends BaseRequestBean {

    private ExerciseUnitRequestData requestData;

    public ExerciseUnitRequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(ExerciseUnitRequestData requestData) {
        this.requestData = requestData;
    }

    public static class ExerciseUnitRequestData {

        /**
         * Package-private fields with no constructor, so they start null and are filled through
         * setters or by code in the same package; every getter below maps null to "".
         */
        String basicId;
        String appointmentId;
        String unitId;

        public String getBasicId() {
            return basicId == null ? "" : basicId;
        }

        public void setBasicId(String basicId) {
            this.basicId = basicId;
        }

        public String getAppointmentId() {
            return appointmentId == null ? "" : appointmentId;
        }

        public void setAppointmentId(String appointmentId) {
            this.appointmentId = appointmentId;
        }

        public String getUnitId() {
            return unitId == null ? "" : unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }
    }
}
