package com.renmera.storedetail.bean;

import java.io.Serializable;

/** An activity mark of a store (its icon and size in dp), shown after the store's name. */
public class StoreActiveTag implements Serializable {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
