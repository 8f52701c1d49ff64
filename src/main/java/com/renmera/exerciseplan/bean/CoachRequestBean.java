/*
 * Request bean that adds a nested coach-id holder to the inherited user id.
 */
package com.renmera.exerciseplan.bean;

public class CoachRequestBean extends BaseRequestBean {
    private CoachRequestData requestData;

    public CoachRequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(final CoachRequestData requestData) {
        this.requestData = requestData;
    }

    public static class CoachRequestData {
        private String coachId;

        /**
         * The only constructor requires a coach id, so no holder exists without one being passed;
         * null still passes through and reads back as "" from getCoachId.
         */
        public CoachRequestData(String coachId) {
            this.coachId = coachId;
        }

        public String getCoachId() {
            return coachId == null ? "" : coachId;
        }

        public void setCoachId(final String coachId) {
            this.coachId = coachId;
        }
    }
}
