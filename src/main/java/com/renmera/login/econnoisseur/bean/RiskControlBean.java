/*
 * Response body of verifyUserAndDevice; data says whether login is allowed and carries an optional
 * message.
 */
package com.renmera.login.econnoisseur.bean;

import com.renmera.net.model.CommonBean;

public class RiskControlBean extends CommonBean{

    private RiskControlData data;

    public RiskControlData getData() {
        return data;
    }

    public void setData(RiskControlData data) {
        this.data = data;
    }

    public static class RiskControlData {

        private boolean allowLogin;
        /**
         * Shown in the risk dialog when non-empty; otherwise a default text is used.
         */
        private String message;

        public boolean isAllowLogin() {
            return allowLogin;
        }

        public void setAllowLogin(boolean allowLogin) {
            this.allowLogin = allowLogin;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
