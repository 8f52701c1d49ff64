/*
 * Debate attachment of a feed: an id, name, link and optional ad info. getShowTitle formats the
 * name in square brackets and reuses the public stringBuffer field across calls.
 */
package com.renmera.sns.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class FeedArgumentBean implements Serializable {
    public String argueId;
    public String argueName;
    public String skilUrl;
    public AdInfo ad;
    /**
     * An empty or null name gives an empty string. Otherwise the buffer is created on first use,
     * cleared and rebuilt, so the name Run yields [Run].
     */
    public String getShowTitle(){
         if (TextUtils.isEmpty(argueName)){
             return "";
         }
         if (stringBuffer == null){
             stringBuffer = new StringBuffer();
         }

         if (stringBuffer.length() > 0){
             stringBuffer.setLength(0);
         }

         stringBuffer.append("[");
         stringBuffer.append(argueName);
         stringBuffer.append("]");
         return stringBuffer.toString();
     }

     public  StringBuffer stringBuffer;

    /**
     * Ad display settings: name, link, icons, tag and official flags, poster image, a
     * width-to-height ratio kept as a string, and a full-fill flag.
     */
    public static class AdInfo{
        public String adName;
        public String adUrl;
        public String heatIcon;
        public boolean showAdTag;
        public boolean showOfficial;
        public String prompt;
        public String posterImg; //推广海报图
        public String imgProportion; //图片宽高比例(宽/高)
        public boolean imgFullDisplay; //图片默认是否铺满填充
        public String officialAvatar;
        public String officialNick;
        public String popularity;// 热度标签
    }
}
