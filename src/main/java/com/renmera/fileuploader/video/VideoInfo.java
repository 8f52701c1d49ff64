/*
 * Holds one video's data as strings: the source path and its metadata, the saved cover and
 * compressed file paths, and the CDN URLs and id filled in after upload.
 */
package com.renmera.fileuploader.video;

public class VideoInfo {
    /**
     * Metadata is kept as strings, and CompressTask parses width, height and bitrate into numbers.
     */
    public String videoWidth;
    public String videoHeight;
    public String videoBitrate;
    public String videoDuration;
    public String videoOriginCoverPath;
    public String videoOriginPath;
    public String videoCompressPath;
    /**
     * The result fields start as empty strings, not null.
     */
    public String videoCoverCDNUrl = "";
    public String videoCDNUrl = "";
    public String fileId = "";

    @Override
    public String toString() {
        return "VideoInfo{" +
                "videoWidth='" + videoWidth + '\'' +
                ", videoHeight='" + videoHeight + '\'' +
                ", videoBitrate='" + videoBitrate + '\'' +
                ", videoOriginCoverPath='" + videoOriginCoverPath + '\'' +
                ", videoOriginPath='" + videoOriginPath + '\'' +
                ", videoCompressPath='" + videoCompressPath + '\'' +
                ", videoCoverCDNUrl='" + videoCoverCDNUrl + '\'' +
                ", videoCDNUrl='" + videoCDNUrl + '\'' +
                ", fileId='" + fileId + '\'' +
                '}';
    }

    /**
     * Resets every field to an empty string, not null, so the object can be reused without null
     * checks.
     */
    public void clear() {
        videoWidth = "";
        videoHeight = "";
        videoBitrate = "";
        videoDuration = "";
        videoOriginCoverPath = "";
        videoOriginPath = "";
        videoCompressPath = "";
        videoCoverCDNUrl = "";
        videoCDNUrl = "";
        fileId = "";
    }
}
