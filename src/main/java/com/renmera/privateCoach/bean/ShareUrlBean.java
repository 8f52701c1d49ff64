package com.renmera.privateCoach.bean;

import java.io.Serializable;

/** The page a shared lesson links to. */
public class ShareUrlBean implements Serializable {
    private String shareurl;

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
