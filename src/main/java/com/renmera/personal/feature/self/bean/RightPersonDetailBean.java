package com.renmera.personal.feature.self.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The user's member identities (IMemberIdentityInfo showUserMemberIdentityList): one a merchant,
 * each with its state (status) and the button text and link of that state.
 */
public class RightPersonDetailBean extends CommonResponse implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int status;
        private String statusButtonShowMsg;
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
