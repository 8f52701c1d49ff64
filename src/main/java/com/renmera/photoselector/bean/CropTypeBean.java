/*
 * Holds one crop option: a title, an aspect ratio kept as two separate floats, an icon resource
 * id, a selected flag and an optional top-right badge image id. The three constructors chain down
 * to the seven-argument one, so the shorter forms give an unselected option whose badge is hidden
 * and whose badge id is 0. Each field has a plain getter and setter, and no value is checked.
 */
package com.renmera.photoselector.bean;

import java.io.Serializable;

/**
 * des: 裁剪类型bean
 */
public class CropTypeBean implements Serializable {

    private String title;
    /**
     * Paired with mAspectRatioY; both are stored exactly as passed and never divided or checked
     * here, so zero or negative values pass through unchanged.
     */
    private float mAspectRatioX;
    private float mAspectRatioY;
    private int iconId;
    private boolean selected = false;

    private boolean showRightTopImage = false;
    /**
     * Both shorter constructors set this to 0 and leave showRightTopImage false.
     */
    private int rightTopImageId;

    /**
     * Delegates with selected false, which in turn passes a hidden badge and id 0.
     */
    public CropTypeBean(String title, float mAspectRatioX, float mAspectRatioY, int iconId) {
        this(title, mAspectRatioX, mAspectRatioY, iconId, false);
    }

    public CropTypeBean(String title, float mAspectRatioX, float mAspectRatioY, int iconId, boolean selected) {
        this(title, mAspectRatioX, mAspectRatioY, iconId, selected, false, 0);
    }

    /**
     * The only constructor that assigns fields; the two shorter ones end here.
     */
    public CropTypeBean(String title, float mAspectRatioX, float mAspectRatioY, int iconId, boolean selected, boolean showRightTopImage, int rightTopImageId) {
        this.title = title;
        this.mAspectRatioX = mAspectRatioX;
        this.mAspectRatioY = mAspectRatioY;
        this.iconId = iconId;
        this.selected = selected;
        this.showRightTopImage = showRightTopImage;
        this.rightTopImageId = rightTopImageId;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getmAspectRatioX() {
        return mAspectRatioX;
    }

    public void setmAspectRatioX(float mAspectRatioX) {
        this.mAspectRatioX = mAspectRatioX;
    }

    public float getmAspectRatioY() {
        return mAspectRatioY;
    }

    public void setmAspectRatioY(float mAspectRatioY) {
        this.mAspectRatioY = mAspectRatioY;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowRightTopImage() {
        return showRightTopImage;
    }

    public void setShowRightTopImage(boolean showRightTopImage) {
        this.showRightTopImage = showRightTopImage;
    }

    public int getRightTopImageId() {
        return rightTopImageId;
    }

    public void setRightTopImageId(int rightTopImageId) {
        this.rightTopImageId = rightTopImageId;
    }
}
