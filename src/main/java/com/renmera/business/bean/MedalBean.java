/*
 * Serializable record of one medal: when it was awarded, its record id, image, name, source and
 * share link, all kept as strings behind plain getters and setters.
 */
package com.renmera.business.bean;

import java.io.Serializable;

/**
 * 奖牌
 */
public class MedalBean implements Serializable {

    /**
     * A fixed version id keeps objects serialized earlier readable after compatible field changes,
     * as long as this number stays the same.
     */
    private static final long serialVersionUID = -7079168260539106155L;

    private String medalGetTime;//获奖时间

    private String recordId;

    private String medalImg;//奖牌图片

    private String medalName;//奖牌名称

    private String medalReasons;//奖牌来源

    private String shareLink;//奖牌分享链接

    /**
     * Unlike CoachBean, these getters return null for unset fields, so callers must check before
     * use.
     */
    public String getMedalGetTime() {
        return medalGetTime;
    }

    public void setMedalGetTime(String medalGetTime) {
        this.medalGetTime = medalGetTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getMedalImg() {
        return medalImg;
    }

    public void setMedalImg(String medalImg) {
        this.medalImg = medalImg;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getMedalReasons() {
        return medalReasons;
    }

    public void setMedalReasons(String medalReasons) {
        this.medalReasons = medalReasons;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
