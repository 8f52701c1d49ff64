package com.renmera.fitness.main.home4.fragment.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** The newcomer's rights activity (OnlineShopService.queryNewUserRightActivity). */
public class HomefragmentActivityResponse extends CommonResponse implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String activityName;
        private String activityLink;
        private String showIconUrl;
        private String showMsg;
        private String newShowMsg;
        private String buttonMsg;
        private String activeExpireTime;
        /** "1" or "2" once the rights are received */
        private String receiveStatus;
        /** "1": the member goods' activity, "2": the store card's, "3": the newcomer's */
        private String rightActivityType;

        public String getRightActivityType() {
            return rightActivityType;
        }

        public void setRightActivityType(String rightActivityType) {
            this.rightActivityType = rightActivityType;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityLink() {
            return activityLink;
        }

        public void setActivityLink(String activityLink) {
            this.activityLink = activityLink;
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

        public String getActiveExpireTime() {
            return activeExpireTime;
        }

        public void setActiveExpireTime(String activeExpireTime) {
            this.activeExpireTime = activeExpireTime;
        }

        public String getReceiveStatus() {
            return receiveStatus;
        }

        public void setReceiveStatus(String receiveStatus) {
            this.receiveStatus = receiveStatus;
        }

    }
}
