/*
 * Request payload that pairs the inherited user id with a nested holder for a single action id.
 */
package com.renmera.exerciseplan.bean;

public class ActionDetailRequestBean extends BaseRequestBean {

    ActionIdRequestData requestData;

    public ActionIdRequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(ActionIdRequestData requestData) {
        this.requestData = requestData;
    }

    public static class ActionIdRequestData {

        private String actionId;

        public String getActionId() {
            // Returns "" rather than null when no action id was set, so callers can compare or
            // concatenate it without a null check.
            return actionId == null ? "" : actionId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }
    }
}
