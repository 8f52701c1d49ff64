/*
 * Request wrapper holding one plan id under requestData. The getter returns "" when the id is
 * unset.
 */
package com.renmera.exerciseplan.feature.practicewithme.bean;

import com.renmera.exerciseplan.bean.BaseRequestBean;

public class PlanIdRequestBean extends BaseRequestBean {

    PlanIdData requestData;

    public PlanIdData getRequestData() {
        return requestData;
    }

    public void setRequestData(PlanIdData requestData) {
        this.requestData = requestData;
    }

    public static class PlanIdData {

        private String planId;

        public String getPlanId() {
            return planId == null ? "" : planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }
    }
}
