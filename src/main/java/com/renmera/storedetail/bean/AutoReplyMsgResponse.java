/*
 * Holds a response whose data field is a list of AutoReplyItem entries, each pairing store,
 * merchant and customer-service account details with the auto-reply message text. The items are
 * plain getter/setter holders: nothing is computed or checked, so null fields pass through
 * unchanged, and the shared response fields come from CommonResponse.
 */
package com.renmera.storedetail.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * @description 获取商家的自动回复消息
 */

public class AutoReplyMsgResponse extends CommonResponse {

    /**
     * Public field with no initializer, so it stays null until assigned; check it before
     * iterating.
     */
    public List<AutoReplyItem> data;

    /**
     * Static nested type, so items can be created without an enclosing AutoReplyMsgResponse
     * instance.
     */
    public static class AutoReplyItem {
        //【店铺相关信息】
        private String storeId;//店铺ID
        private String accountId;//客服账号ID
        private String autoReplyMsg;//客服回复消息
        /**
         * Stored apart from accountId; the two are set independently and nothing here ties one to
         * the other.
         */
        private String rongyunAccountId;
        //【账号类型】
        private int accountType;
        //【商家相关信息】
        private String merchantId;//商家ID
        private String merchantName;//商家名称
        private String storeName;//店铺名称
        /**
         * Kept as a plain string; no format check is made on set or get.
         */
        private String wxCodeUrl;

        /**
         * Primitive int, so it reads 0 when never set, while every String field here reads null.
         */
        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getAutoReplyMsg() {
            return autoReplyMsg;
        }

        public void setAutoReplyMsg(String autoReplyMsg) {
            this.autoReplyMsg = autoReplyMsg;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getWxCodeUrl() {
            return wxCodeUrl;
        }

        public void setWxCodeUrl(String wxCodeUrl) {
            this.wxCodeUrl = wxCodeUrl;
        }

        public String getRongyunAccountId() {
            return rongyunAccountId;
        }

        public void setRongyunAccountId(String rongyunAccountId) {
            this.rongyunAccountId = rongyunAccountId;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }
    }

}
