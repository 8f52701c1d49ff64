package com.renmera.business.bean;

import java.io.Serializable;

/**
 * A picture picked for upload: its local path (or an http url once it is on the server) and its
 * size in px, which names the uploaded file.
 */
public class FilePicInfo implements Serializable {

    private String filePicUrl;
    private int width;
    private int height;

    public FilePicInfo(String filePicUrl) {
        this.filePicUrl = filePicUrl;
    }

    public FilePicInfo(String filePicUrl, int width, int height) {
        this.filePicUrl = filePicUrl;
        this.width = width;
        this.height = height;
    }

    public String getFilePicUrl() {
        return filePicUrl;
    }

    public void setFilePicUrl(String filePicUrl) {
        this.filePicUrl = filePicUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
