/*
 * Describes one slot in a media list, which is a placeholder, an image or a video.
 */
package com.renmera.sns.bean;

public class MediaItem {

    /**
     * Values for the type field; the constructor stores any int without checking it against them.
     */
    public static final int IMG_HOLDER = 0;
    public static final int IMG_OR_VIDEO_HOLDER = 1;
    public static final int IMG = 2;
    public static final int VIDEO = 3;


    public MediaItem(int type, String cover, String videoUrl, String customCover) {
        this.type = type;
        this.cover = cover;
        this.videoUrl = videoUrl;
        this.customCover = customCover;
    }

    // 0、占位type，1、img或者video占位，2、图片类，3、视频类
    public int type;
    public String cover;
    public String videoUrl;
    public String customCover; // 本地视频封面

}
