package com.renmera.storedetail.bean;

import java.io.Serializable;

/** An operation mark of a store: an icon and its size in dp (as the answer gives them, text). */
public class OperationTagBean implements Serializable {
    private String icon;
    private String width;
    private String height;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
