/*
 * Wraps one award result in a response that extends CommonResponse. The serializable DataBean
 * holds the lottery time, index and index description, the reward level, name, image and route
 * URL, and the expiry time, expiry text and remaining day count. Every DataBean getter returns an
 * empty string when its field is null. Setters store whatever they are given, null included, so
 * reading through the getters never needs a null check.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

public class AwardResponse extends CommonResponse {



    /**
     * Null until it is set or filled from JSON, and getData returns it as is, so callers must
     * check for null before reading DataBean values.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, and every field is a String, so the whole object serializes with no extra
     * setup.
     */
    public static class DataBean implements Serializable{

        private String lotteryTime;
        private String lotteryIndex;
        private String rewardLevel;
        private String rewardName;
        private String lotteryIndexDesc;
        private String rewardImgUrl;
        /**
         * The day count is kept as a String, not a number. Callers that need arithmetic must parse
         * it, and a missing value reads as "" through the getter, which Integer.parseInt rejects.
         */
        private String lastExpireDayNum;
        private String expireTime;
        private String expireDesc;
        private String rewardRouterUrl;

        /**
         * The null check makes a missing time read as "". Each getter below follows the same
         * pattern.
         */
        public String getLotteryTime() {
            return lotteryTime == null ? "" : lotteryTime;
        }

        public void setLotteryTime(String lotteryTime) {
            this.lotteryTime = lotteryTime;
        }

        public String getLotteryIndex() {
            return lotteryIndex == null ? "" : lotteryIndex;
        }

        public void setLotteryIndex(String lotteryIndex) {
            this.lotteryIndex = lotteryIndex;
        }

        public String getLotteryIndexDesc() {
            return lotteryIndexDesc == null ? "" : lotteryIndexDesc;
        }

        public void setLotteryIndexDesc(String lotteryIndexDesc) {
            this.lotteryIndexDesc = lotteryIndexDesc;
        }

        public String getRewardImgUrl() {
            return rewardImgUrl == null ? "" : rewardImgUrl;
        }

        public void setRewardImgUrl(String rewardImgUrl) {
            this.rewardImgUrl = rewardImgUrl;
        }

        public String getRewardLevel() {
            return rewardLevel == null ? "" : rewardLevel;
        }

        public void setRewardLevel(String rewardLevel) {
            this.rewardLevel = rewardLevel;
        }

        public String getRewardName() {
            return rewardName == null ? "" : rewardName;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public String getRewardRouterUrl() {
            return rewardRouterUrl == null? "" : rewardRouterUrl;
        }

        public void setRewardRouterUrl(String rewardRouterUrl) {
            this.rewardRouterUrl = rewardRouterUrl;
        }

        public String getExpireDesc() {
            return expireDesc == null ? "" : expireDesc;
        }

        public void setExpireDesc(String expireDesc) {
            this.expireDesc = expireDesc;
        }

        public String getExpireTime() {
            return expireTime == null ? "" : expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getLastExpireDayNum() {
            return lastExpireDayNum == null ? "" : lastExpireDayNum;
        }

        public void setLastExpireDayNum(String lastExpireDayNum) {
            this.lastExpireDayNum = lastExpireDayNum;
        }
    }
}
