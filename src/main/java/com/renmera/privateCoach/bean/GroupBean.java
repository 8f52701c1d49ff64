package com.renmera.privateCoach.bean;

import java.io.Serializable;

/** One tab of the filter bar as it stands: its arrow picture, its text and the text's colour. */
public class GroupBean implements Serializable {
    private int imgResId;
    private String title;
    private int titleColor;

    public GroupBean(int imgResId, String title, int titleColor) {
        this.imgResId = imgResId;
        this.title = title;
        this.titleColor = titleColor;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
