/*
 * Holds one banner entry: an image URL, a router string and an int show status.
 */
package com.renmera.business.event;

public class BannerItem {
    private String imgUrl;
    private String router;
    private int showStatus;

    /**
     * imgUrl is not set here and stays null until setImgUrl is called.
     */
    public BannerItem(int status, String router) {
        this.router = router;
        this.showStatus = status;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }
}
