package com.renmera.fitness.main.home4.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/**
 * The user's member card on the home page (queryUserIdentity): the card's line and button with
 * its link; or, when the member ad is set up instead, the ad's picture and link.
 */
public class Home4MemberCardResponseBean extends CommonResponse implements Serializable {

    private DataBean data;
    /** The member ad's picture, when the card is that ad. */
    private String imgUrl;
    /** The member ad's link. */
    private String jumpUrl;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public static class DataBean implements Serializable {
        /** The card's link. */
        private String actionUrl;
        /** The card's line (the member's time left). */
        private String timeShowMsg;
        /** The card's button. */
        private String statusButtonShowMsg;

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public String getTimeShowMsg() {
            return timeShowMsg;
        }

        public void setTimeShowMsg(String timeShowMsg) {
            this.timeShowMsg = timeShowMsg;
        }

        public String getStatusButtonShowMsg() {
            return statusButtonShowMsg;
        }

        public void setStatusButtonShowMsg(String statusButtonShowMsg) {
            this.statusButtonShowMsg = statusButtonShowMsg;
        }
    }
}
