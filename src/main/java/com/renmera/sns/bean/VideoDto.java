/*
 * Holds a video's file id, URLs and duration, and formats the duration for display.
 */
package com.renmera.sns.bean;

import com.renmera.sns.view.video.TimeFormatUtils;

import java.io.Serializable;

public class VideoDto implements Serializable {
    public String fileId;
    public String videoUrl;
    public String gifUrl;
    public String videoDuration;

    /**
     * A duration of 2500 is read as milliseconds, rounds to 3 seconds and is passed as 3000, while
     * 90 is read as seconds and passed as 90000. A null or non-numeric duration throws
     * NumberFormatException.
     */
    public String getVideoDurationText() {
        // 大于2000按毫秒处理并取整到秒，否则按秒处理
        if(Long.parseLong(videoDuration)>2000) {
            return TimeFormatUtils.stringForTime(Math.round(Long.parseLong(videoDuration) / 1000f) * 1000);
        }else{
            return TimeFormatUtils.stringForTime(Long.parseLong(videoDuration)*1000);
        }
    }
}
