package com.renmera.storedetail.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/** The user's member identity at a store (IMemberIdentityInfo showUserMemberIdentityByStore). */
public class StoreDetailRightPersonDetailBean extends CommonResponse implements Serializable {

    private RightPersonDetailDataBean data;

    public RightPersonDetailDataBean getData() {
        return data;
    }

    public void setData(RightPersonDetailDataBean data) {
        this.data = data;
    }

    public static class RightPersonDetailDataBean implements Serializable {
        private int status;
        private String statusButtonShowMsg;
        private String timeShowMsg;
        private String merchantId;
        private String actionUrl;
        /** the pre-sale activity the member can join, if any */
        private ActivityInfo activityInfo;

        public ActivityInfo getActivityInfo() {
            return activityInfo;
        }

        /** A pre-sale activity: the name the store page lists it under. */
        public static class ActivityInfo implements Serializable {
            private String showName;

            public String getShowName() {
                return showName;
            }
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusButtonShowMsg() {
            return statusButtonShowMsg;
        }

        public void setStatusButtonShowMsg(String statusButtonShowMsg) {
            this.statusButtonShowMsg = statusButtonShowMsg;
        }

        public String getTimeShowMsg() {
            return timeShowMsg;
        }

        public void setTimeShowMsg(String timeShowMsg) {
            this.timeShowMsg = timeShowMsg;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }
    }
}
