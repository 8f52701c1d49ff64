package com.common.business.bean;

import java.io.Serializable;

/**
 * A file uploaded to the image store, as the store answers (key, hash) and as the app keeps it: url
 * (the key) and fullUrl (host + "/" + key).
 */
public class UploadImageInfo implements Serializable {
    private String key;
    private String hash;
    private String url;
    private String fullUrl;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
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
