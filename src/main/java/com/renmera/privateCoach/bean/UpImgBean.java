package com.renmera.privateCoach.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/** A picture of an appraisal: id 0 is the add button, else a local picture (bitmap and path) or one already uploaded (webImg). */
public class UpImgBean implements Serializable {
    private int id;
    private String imgUrl;
    private boolean webImg;
    private transient Bitmap bitmap;

    /** The add button (id 0). */
    public UpImgBean(int id) {
        this.id = id;
    }

    /** A picture already uploaded (webImg) or known by its path. */
    public UpImgBean(String imgUrl, boolean webImg) {
        this.id = 1;
        this.imgUrl = imgUrl;
        this.webImg = webImg;
    }

    /** A picture picked on the device: shown from the bitmap, uploaded from the path. */
    public UpImgBean(Bitmap bitmap, String imgUrl) {
        this.id = 1;
        this.bitmap = bitmap;
        this.imgUrl = imgUrl;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isWebImg() {
        return webImg;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
