package com.renmera.im.bean;

/** An image uploaded to the cloud store: its key there, and the URL it is reachable under. */
public class UploadedImage {
    private String key;
    private String url;
    private String fullUrl;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }
}
