/*
 * A Gson-mapped response model that extends CommonResponse with a data payload describing an entry
 * result. The payload has texts to show, store details, consumable counts, a privilege id, a goods
 * code, a list of buttons and a key string. The SerializedName annotations tie several fields to
 * snake_case JSON keys. The other fields match keys by their own names under Gson's default
 * naming. Every field is reached only through plain getters and setters with no checks.
 */
package com.renmera.ble.view.response;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonResponse;

import java.util.List;

public class GenerateOpenCodeBean extends CommonResponse {

    private OpenCodeData data;

    public OpenCodeData getData() {
        return data;
    }

    public void setData(OpenCodeData data) {
        this.data = data;
    }

    public static class OpenCodeData {
        /**
         * Bound to the JSON key can_enter; if that key is absent, the int stays 0.
         */
        @SerializedName("can_enter")
        private int canEnter;
        @SerializedName("landing_page_key")
        private String landingPageKey;
        private String title;
        private String subtitle;
        /**
         * Bound to the JSON key msg, so the Java name msgX never appears in the JSON.
         */
        @SerializedName("msg")
        private String msgX;
        /**
         * Bound to the JSON key store_ids and held as one int value.
         */
        @SerializedName("store_ids")
        private int storeIds;
        @SerializedName("store_name")
        private String storeName;
        /**
         * The counts and the privilege id below are primitives, so a missing key reads back as 0
         * rather than null.
         */
        private int consumableNum;
        private int remainingConsumableNum;
        private long userPrivilegeId;
        private String goodsCode;
        /**
         * Null when the button key is absent; each element is one ButtonInfo.
         */
        private List<ButtonInfo> button;
        /**
         * Bound to the JSON key open_srcret_key, spelled exactly as written here.
         */
        @SerializedName("open_srcret_key")
        private String openSrcretKey;

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public int getCanEnter() {
            return canEnter;
        }

        public void setCanEnter(int canEnter) {
            this.canEnter = canEnter;
        }

        public String getLandingPageKey() {
            return landingPageKey;
        }

        public void setLandingPageKey(String landingPageKey) {
            this.landingPageKey = landingPageKey;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

        public String getOpenSrcretKey() {
            return openSrcretKey;
        }

        public void setOpenSrcretKey(String openSrcretKey) {
            this.openSrcretKey = openSrcretKey;
        }

        public int getStoreIds() {
            return storeIds;
        }

        public void setStoreIds(int storeIds) {
            this.storeIds = storeIds;
        }


        public List<ButtonInfo> getButton() {
            return button;
        }

        public void setButton(List<ButtonInfo> button) {
            this.button = button;
        }


        public int getConsumableNum() {
            return consumableNum;
        }

        public void setConsumableNum(int consumableNum) {
            this.consumableNum = consumableNum;
        }

        public int getRemainingConsumableNum() {
            return remainingConsumableNum;
        }

        public void setRemainingConsumableNum(int remainingConsumableNum) {
            this.remainingConsumableNum = remainingConsumableNum;
        }

        public long getUserPrivilegeId() {
            return userPrivilegeId;
        }

        public void setUserPrivilegeId(long userPrivilegeId) {
            this.userPrivilegeId = userPrivilegeId;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        /**
         * One button entry holding a title string and a jump string, each matched to a JSON key of
         * the same name.
         */
        public static class ButtonInfo {
            private String title;
            private String jump;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getJump() {
                return jump;
            }

            public void setJump(String jump) {
                this.jump = jump;
            }
        }
    }
}
