package com.renmera.fitness.main.home4.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/**
 * The user's identity on the home page (queryHomePageUserIdentity): its status and type, the
 * icon, the lines, the button with its link and, for a newcomer, when the rights expire.
 */
public class Home4MemberCardResponseBeanNew extends CommonResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /** "2" and "4" show the member card. */
        private String identityStatus;
        /** "3": a newcomer. */
        private String identityType;
        private String showIconUrl;
        private String showMsg;
        /** The newcomer card's line, before showMsg. */
        private String newShowMsg;
        private String buttonMsg;
        private String buttonLinkUrl;
        private String expiredTime;

        public String getIdentityStatus() {
            return identityStatus;
        }

        public void setIdentityStatus(String identityStatus) {
            this.identityStatus = identityStatus;
        }

        public String getIdentityType() {
            return identityType;
        }

        public void setIdentityType(String identityType) {
            this.identityType = identityType;
        }

        public String getShowIconUrl() {
            return showIconUrl;
        }

        public void setShowIconUrl(String showIconUrl) {
            this.showIconUrl = showIconUrl;
        }

        public String getShowMsg() {
            return showMsg;
        }

        public void setShowMsg(String showMsg) {
            this.showMsg = showMsg;
        }

        public String getNewShowMsg() {
            return newShowMsg;
        }

        public void setNewShowMsg(String newShowMsg) {
            this.newShowMsg = newShowMsg;
        }

        public String getButtonMsg() {
            return buttonMsg;
        }

        public void setButtonMsg(String buttonMsg) {
            this.buttonMsg = buttonMsg;
        }

        public String getButtonLinkUrl() {
            return buttonLinkUrl;
        }

        public void setButtonLinkUrl(String buttonLinkUrl) {
            this.buttonLinkUrl = buttonLinkUrl;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }
    }
}
