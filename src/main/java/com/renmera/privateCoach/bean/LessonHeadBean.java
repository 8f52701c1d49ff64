package com.renmera.privateCoach.bean;

import java.io.Serializable;

/** A page of a lesson's head banner: type 0 a picture, 1 a video with its cover. */
public class LessonHeadBean implements Serializable {
    private String imgUrl;
    private String videoImgUrl;
    private String videoUrl;
    private int type;

    public LessonHeadBean(String imgUrl, String videoImgUrl, String videoUrl, int type) {
        this.imgUrl = imgUrl;
        this.videoImgUrl = videoImgUrl;
        this.videoUrl = videoUrl;
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
