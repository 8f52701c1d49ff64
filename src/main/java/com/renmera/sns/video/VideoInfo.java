/*
 * Plain holder for a video URL, its cover image URL and its width and height, all set by the one
 * constructor and publicly writable.
 */
package com.renmera.sns.video;

/**
 * 视频信息
 */

public class VideoInfo {
    public String videoUrl;
    public String videoCoverUrl;
    public int width;
    public int height;

    public VideoInfo(String videoUrl, String videoCoverUrl, int width, int height) {
        this.videoUrl = videoUrl;
        this.videoCoverUrl = videoCoverUrl;
        this.width = width;
        this.height = height;
    }

}
