package com.renmera.template.viewfactory.widget.banner;

/**
 * One page of a banner, from the JSON array of its "list" attribute: the picture shown and the
 * link its click opens.
 */
public class BannerItem {
    private String pictureUrl;
    private String linkUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
