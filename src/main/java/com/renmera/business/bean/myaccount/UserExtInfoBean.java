/*
 * Response model for the user extension info request. CommonResponse supplies the shared response
 * fields, and the payload sits in a nested DataBean under data. AppApi.queryUserExtInfo delivers
 * it through its typed callback; the bean only holds values and computes nothing.
 */
package com.renmera.business.bean.myaccount;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/**
 * 基础扩展信息
 */
public class UserExtInfoBean extends CommonResponse {

    /**
     * Null when the response carries no payload, so read it with a null check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it holds no reference to the outer response and can be serialized by itself.
     */
    public static class DataBean implements Serializable {

        /**
         * Unset int fields read as 0 and the two float rates as 0.0, so a missing value looks the
         * same as a real zero.
         */
        private int activeValue;
        private int level;
        private String title;
        private int titleValue;
        private int nextLevelActiveValue;
        private int nextTitleLevel;
        /**
         * The rates are stored as sent; nothing here derives them from activeValue or the level
         * fields.
         */
        private float nextLevelRate;
        private float nextTitleRate;

        public int getActiveValue() {
            return activeValue;
        }

        public void setActiveValue(int activeValue) {
            this.activeValue = activeValue;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTitleValue() {
            return titleValue;
        }

        public void setTitleValue(int titleValue) {
            this.titleValue = titleValue;
        }

        public int getNextLevelActiveValue() {
            return nextLevelActiveValue;
        }

        public void setNextLevelActiveValue(int nextLevelActiveValue) {
            this.nextLevelActiveValue = nextLevelActiveValue;
        }

        public int getNextTitleLevel() {
            return nextTitleLevel;
        }

        public void setNextTitleLevel(int nextTitleLevel) {
            this.nextTitleLevel = nextTitleLevel;
        }

        public float getNextLevelRate() {
            return nextLevelRate;
        }

        public void setNextLevelRate(float nextLevelRate) {
            this.nextLevelRate = nextLevelRate;
        }

        public float getNextTitleRate() {
            return nextTitleRate;
        }

        public void setNextTitleRate(float nextTitleRate) {
            this.nextTitleRate = nextTitleRate;
        }
    }
}
