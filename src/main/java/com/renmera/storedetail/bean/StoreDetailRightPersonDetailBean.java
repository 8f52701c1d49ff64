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
