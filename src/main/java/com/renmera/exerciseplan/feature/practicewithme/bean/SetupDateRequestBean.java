/*
 * Request wrapper sending one setup date string under requestData. The getter returns "" when the
 * date is unset.
 */
package com.renmera.exerciseplan.feature.practicewithme.bean;

import com.renmera.exerciseplan.bean.BaseRequestBean;

public class SetupDateRequestBean extends BaseRequestBean {

    SetupDateData requestData;

    public SetupDateData getRequestData() {
        return requestData;
    }

    public void setRequestData(SetupDateData requestData) {
        this.requestData = requestData;
    }

    public static class SetupDateData {

        private String setupDate;

        public String getSetupDate() {
            return setupDate == null ? "" : setupDate;
        }

        public void setSetupDate(String setupDate) {
            this.setupDate = setupDate;
        }
    }
}
