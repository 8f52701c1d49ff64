/*
 * Response for door-open background images: data holds three URL strings, an outside background,
 * an inside background and a word image, each with a plain getter and setter.
 */
package com.renmera.fitness.main.opencode.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 打开背景数据结果
 */
public class OpenCodeBackgroundBean extends CommonResponse {

    public BackgroundData getData() {
        return data;
    }

    public void setData(BackgroundData data) {
        this.data = data;
    }

    /**
     * Declared after its accessors; null until set or deserialized.
     */
    private BackgroundData data;

    /**
     * None of the three URLs is checked or defaulted, so each getter can return null.
     */
    public static class BackgroundData{

        private String outsideBackgroundUrl;
    private String insideBackgroundUrl;
    private String wordUrl;

        public String getOutsideBackgroundUrl() {
            return outsideBackgroundUrl;
        }

        public void setOutsideBackgroundUrl(String outsideBackgroundUrl) {
            this.outsideBackgroundUrl = outsideBackgroundUrl;
        }

        public String getInsideBackgroundUrl() {
            return insideBackgroundUrl;
        }

        public void setInsideBackgroundUrl(String insideBackgroundUrl) {
            this.insideBackgroundUrl = insideBackgroundUrl;
        }

        public String getWordUrl() {
            return wordUrl;
        }

        public void setWordUrl(String wordUrl) {
            this.wordUrl = wordUrl;
        }
    }
}
