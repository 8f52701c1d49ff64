/*
 * Response for generating a door-open code: data holds one OpenCodeData with store name and id, an
 * int entry flag, display texts, a key string, a list of ButtonData (each a title and a jump
 * string), consumable counts, a goods code and a user privilege id. Fields are private and set by
 * deserialization or setters, and no accessor checks or converts a value.
 */
package com.renmera.fitness.main.opencode.bean;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * 开门数据结果
 */
public class GenerateOpenCodeBean extends CommonResponse {

    /**
     * Null until set or filled; callers must check it before reading fields.
     */
    private OpenCodeData data;

    public OpenCodeData getData() {
        return data;
    }

    public void setData(OpenCodeData data) {
        this.data = data;
    }

    public static class OpenCodeData {

        private String store_name;
        /**
         * Kept as an int, not a boolean; reads 0 when absent.
         */
        private int can_enter;
        private String landing_page_key;
        private String title;
        private String subtitle;
        /**
         * Gson reads the JSON key msg into msgX, so the Java name can differ from the wire name;
         * renaming the Java field keeps parsing working as long as the annotation value stays msg.
         */
        @SerializedName("msg")
        private String msgX; //msg
        private String open_srcret_key;
        /**
         * A single int, 0 when absent from the JSON.
         */
        private int store_ids;
        /**
         * Null when absent, and getButton returns this list by reference.
         */
        private List<ButtonData> button;
        /**
         * Stored side by side with remainingConsumableNum; nothing here ties the two, so no bound
         * between them is enforced.
         */
        private int consumableNum;
        private int remainingConsumableNum;
        private String goodsCode;
        /**
         * A long, unlike the int fields, so values beyond the int range are kept; 0 when absent.
         */
        private long userPrivilegeId;

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public int getCan_enter() {
            return can_enter;
        }

        public void setCan_enter(int can_enter) {
            this.can_enter = can_enter;
        }

        public String getLanding_page_key() {
            return landing_page_key;
        }

        public void setLanding_page_key(String landing_page_key) {
            this.landing_page_key = landing_page_key;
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

        public String getOpen_srcret_key() {
            return open_srcret_key;
        }

        public void setOpen_srcret_key(String open_srcret_key) {
            this.open_srcret_key = open_srcret_key;
        }

        public int getStore_ids() {
            return store_ids;
        }

        public void setStore_ids(int store_ids) {
            this.store_ids = store_ids;
        }

        public List<ButtonData> getButton() {
            return button;
        }

        public void setButton(List<ButtonData> button) {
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
         * One button: a title to show and a jump string, both null when absent.
         */
        public static class ButtonData {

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
