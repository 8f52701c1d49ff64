/*
 * Mutable holder for three mini-program strings: a URL, a page path and an original id. It can be
 * filled through the three-argument constructor or through setters.
 */
package com.common.business.config;

public class WechatMiniProgramInfo {

    private String wxUrl;

    private String wxPath;

    private String wxOriId;

    public WechatMiniProgramInfo(String wxUrl, String wxPath, String wxOriId) {
        this.wxUrl = wxUrl;
        this.wxPath = wxPath;
        this.wxOriId = wxOriId;
    }

    /**
     * Fields stay null after this constructor until each setter is called.
     */
    public WechatMiniProgramInfo() {
    }

    public String getWxUrl() {
        return wxUrl;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }

    public String getWxPath() {
        return wxPath;
    }

    public void setWxPath(String wxPath) {
        this.wxPath = wxPath;
    }

    public String getWxOriId() {
        return wxOriId;
    }

    public void setWxOriId(String wxOriId) {
        this.wxOriId = wxOriId;
    }
}
