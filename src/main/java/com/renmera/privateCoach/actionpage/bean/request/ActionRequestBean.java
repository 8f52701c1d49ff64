/*
 * Request body for the action detail page: it inherits the user id from UserRequestBean and nests
 * an ActionRequestData holding the action id, whose getter returns an empty string instead of
 * null.
 */
package com.renmera.privateCoach.actionpage.bean.request;

/**
 * 描述：动作详情页请求bean
 */
public class ActionRequestBean extends UserRequestBean {


    ActionRequestData requestData;

    public ActionRequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(ActionRequestData requestData) {
        this.requestData = requestData;
    }

    public static class ActionRequestData {

        private String actionId;

        public String getActionId() {
            return actionId == null ? "" : actionId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }
    }
}
