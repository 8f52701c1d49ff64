package com.renmera.fitness.main.opencode.bean;

import java.util.List;

/**
 * 扫码开门结果; code 为字符串，"0" 表示成功
 */
public class QueryOpenStateResultBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String subtitle;
        private String storeId;
        private int voiceId;
        private List<ButtonData> button;
        private long userPrivilegeId;
        private String goodsCode;
        private int consumableNum;
        private int remainingConsumableNum;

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

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public int getVoiceId() {
            return voiceId;
        }

        public void setVoiceId(int voiceId) {
            this.voiceId = voiceId;
        }

        public List<ButtonData> getButton() {
            return button;
        }

        public void setButton(List<ButtonData> button) {
            this.button = button;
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
    }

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
