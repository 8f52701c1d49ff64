/*
 * Describes one local image or video by type, path, name, add time and video length. The length
 * text is formatted once, in the constructor, so later writes to the public videoDuration field do
 * not update it.
 */
package com.renmera.photoselector.bean;

import android.text.format.DateUtils;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * des:多媒体bean
 */
public class MediaBean implements Serializable {

    /**
     * 多媒体类型，图片和视频暂时
     */
    @IntDef({IMG, VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MEDIATYPE {
    }

    /**
     * 图片
     */
    public static final int IMG = 0;
    /**
     * 视频
     */
    public static final int VIDEO = 1;

    /**
     * 默认为图片
     */
    public int mediaType = IMG;
    /**
     * 路径
     */
    public String path;
    /**
     * 名称
     */
    public String name;
    /**
     * 添加时间
     */
    public long addTime;
    /**
     * 视频时长
     */
    public long videoDuration;

    /**
     * Elapsed-time text derived from videoDuration; it is "00:00" for images, whose duration is 0.
     */
    public String videoDurationFormatting;

    /**
     * Image form: passes a duration of 0.
     */
    public MediaBean(int mediaType, String path, String name, long addTime) {
        this(mediaType, path, name, addTime, 0);

    }

    public MediaBean(int mediaType, String path, String name, long addTime, long videoDuration) {
        this.mediaType = mediaType;
        this.path = path;
        this.name = name;
        this.addTime = addTime;
        this.videoDuration = videoDuration;
        // The duration is treated as milliseconds and turned into whole seconds, since
        // formatElapsedTime takes seconds; 65000 becomes 65 and formats as "01:05".
        this.videoDurationFormatting = DateUtils.formatElapsedTime(videoDuration / 1000);
    }

    @Override
    public String toString() {
        return "MediaBean{" +
                "mediaType=" + mediaType +
                ", path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", addTime=" + addTime +
                ", videoDuration=" + videoDuration +
                ", videoDurationFormatting='" + videoDurationFormatting + '\'' +
                '}';
    }
}
