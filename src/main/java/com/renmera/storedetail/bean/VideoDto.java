package com.renmera.storedetail.bean;

import com.renmera.storedetail.util.TimeFormatter;

import java.io.Serializable;

public class VideoDto implements Serializable{
    public String videoUrl;
    public String fileId;
    public String gifUrl;
    public String videoDuration;

    /**
     * Long.parseLong throws on a null or non-numeric videoDuration. "90500" becomes 91000, "30"
     * becomes 30000, and "2000" counts as seconds.
     */
    public String getVideoDurationText(){
        // values above 2000 are taken as milliseconds and rounded to whole seconds, smaller ones as seconds
        if(Long.parseLong(videoDuration) > 2000L){

            return TimeFormatter.stringForTime(Math.round(((float)Long.parseLong(videoDuration))/1000f)*1000);
        }else{

            return TimeFormatter.stringForTime(Long.parseLong(videoDuration)*1000L);
        }
    }




}
