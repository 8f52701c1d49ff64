/*
 * Request wrapper with the same shape as PlanIdRequestBean: one plan id under requestData, read
 * back as "" when unset.
 */
package com.renmera.exerciseplan.feature.practicewithme.bean;

import com.renmera.exerciseplan.bean.BaseRequestBean;

public class PlanRequestBean extends BaseRequestBean {

    PlanData requestData;

    public PlanData getRequestData() {
        return requestData;
    }

    public void setRequestData(PlanData requestData) {
        this.requestData = requestData;
    }

    public static class PlanData {

        private String planId;

        public String getPlanId() {
            return planId == null ? "" : planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }
    }
}
