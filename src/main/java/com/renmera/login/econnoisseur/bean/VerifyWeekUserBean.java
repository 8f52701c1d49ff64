/*
 * Response body of the verifyDevice call made by checkIfWeekCardUser.
 */
package com.renmera.login.econnoisseur.bean;

import com.renmera.net.model.CommonBean;

public class VerifyWeekUserBean extends CommonBean {
    private VerifyWeekUserData data;

    public VerifyWeekUserData getData() {
        return data;
    }

    public void setData(VerifyWeekUserData data) {
        this.data = data;
    }

    public static class VerifyWeekUserData {

        /**
         * Delivered as the week-card result; missing data counts as false.
         */
        private boolean limitSmsLogin;

        public boolean isLimitSmsLogin() {
            return limitSmsLogin;
        }

        public void setLimitSmsLogin(boolean limitSmsLogin) {
            this.limitSmsLogin = limitSmsLogin;
        }
    }
}
