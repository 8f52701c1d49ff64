/*
 * Data bean for the dialog shown after a successful booking, carrying ids, a share code and link,
 * a name, and a nested PageConfigBean of display text and image URLs. The outer class implements
 * Serializable, and the int fields read 0 rather than null when no value was set. PageConfigBean
 * is a static nested class, so it can be created without an outer instance.
 */
package com.renmera.fitness.model.bean;

import java.io.Serializable;

/**
 * 预约成功的提示
 *
 */
@SuppressWarnings("all")
public class AppointCouponDialogBean implements Serializable {

    /**
     * A primitive int; 0 means no value was assigned.
     */
    private int id;

    /**
     * The share code and share link are independent Strings, and nothing here keeps them
     * consistent with each other.
     */
    private String shareCode;
    private String shareLink;
    /**
     * Both rule ids are ints and default to 0 when absent.
     */
    private int baseSendActivityId;
    private int fissionRuleId;
    private String name;
    /**
     * Null until setPageConfig is called, so callers should null-check before reading page text or
     * images.
     */
    private PageConfigBean pageConfig;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public int getBaseSendActivityId() {
        return baseSendActivityId;
    }

    public void setBaseSendActivityId(int baseSendActivityId) {
        this.baseSendActivityId = baseSendActivityId;
    }

    public int getFissionRuleId() {
        return fissionRuleId;
    }

    public void setFissionRuleId(int fissionRuleId) {
        this.fissionRuleId = fissionRuleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PageConfigBean getPageConfig() {
        return pageConfig;
    }

    public void setPageConfig(PageConfigBean pageConfig) {
        this.pageConfig = pageConfig;
    }

    /**
     * Static, so it can be instantiated without an enclosing AppointCouponDialogBean.
     */
    public static class PageConfigBean {

        /**
         * The title, subtitle and abstract image are separate Strings, and none of them is
         * validated here.
         */
        private String shareTitle;
        private String shareSubTitle;
        private String shareAbstractImgUrl;
        private String ruleText;
        /**
         * Like the other image fields, these hold URL or text Strings only, and nothing here loads
         * them.
         */
        private String windowImg;
        private String qrCodeUrl;
        private String bgImgUrl;
        private String successBgImgUrl;
        /**
         * The banner image and its link are kept as two separate fields and may be set
         * independently.
         */
        private String bannerImgUrl;
        private String bannerLinkUrl;

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareSubTitle() {
            return shareSubTitle;
        }

        public void setShareSubTitle(String shareSubTitle) {
            this.shareSubTitle = shareSubTitle;
        }

        public String getShareAbstractImgUrl() {
            return shareAbstractImgUrl;
        }

        public void setShareAbstractImgUrl(String shareAbstractImgUrl) {
            this.shareAbstractImgUrl = shareAbstractImgUrl;
        }

        public String getRuleText() {
            return ruleText;
        }

        public void setRuleText(String ruleText) {
            this.ruleText = ruleText;
        }

        public String getWindowImg() {
            return windowImg;
        }

        public void setWindowImg(String windowImg) {
            this.windowImg = windowImg;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }

        public String getBgImgUrl() {
            return bgImgUrl;
        }

        public void setBgImgUrl(String bgImgUrl) {
            this.bgImgUrl = bgImgUrl;
        }

        public String getSuccessBgImgUrl() {
            return successBgImgUrl;
        }

        public void setSuccessBgImgUrl(String successBgImgUrl) {
            this.successBgImgUrl = successBgImgUrl;
        }

        public String getBannerImgUrl() {
            return bannerImgUrl;
        }

        public void setBannerImgUrl(String bannerImgUrl) {
            this.bannerImgUrl = bannerImgUrl;
        }

        public String getBannerLinkUrl() {
            return bannerLinkUrl;
        }

        public void setBannerLinkUrl(String bannerLinkUrl) {
            this.bannerLinkUrl = bannerLinkUrl;
        }
    }
}
