package com.common.business.update.bean;

/**
 * An upgrade notice handed over by a page (WebviewHelper.moduleUpgrade): title, text, download url
 * and the upgrade type that UpgradeTypeUtils reads.
 */
public class UpdateInfo {
    private String title;
    private String content;
    private String url;
    private String upgradeType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(String upgradeType) {
        this.upgradeType = upgradeType;
    }
}
