/*
 * Request wrapper pairing a plan id with a list of cycle integers under requestData. Unset values
 * read back as "" or an empty list.
 */
package com.renmera.exerciseplan.feature.practicewithme.bean;

import com.renmera.exerciseplan.bean.BaseRequestBean;

import java.util.ArrayList;
import java.util.List;

public class CycleRequestBean extends BaseRequestBean {

    CycleData requestData;

    public CycleData getRequestData() {
        return requestData;
    }

    public void setRequestData(CycleData requestData) {
        this.requestData = requestData;
    }

    public static class CycleData {

        private String planId;
        private List<Integer> cycleArray;

        public String getPlanId() {
            return planId == null ? "" : planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public List<Integer> getCycleArray() {
            // An unset list yields a new empty list on each call, and additions to it are not
            // stored back.
            return cycleArray == null ? new ArrayList<>() : cycleArray;
        }

        public void setCycleArray(List<Integer> cycleArray) {
            this.cycleArray = cycleArray;
        }
    }
}
