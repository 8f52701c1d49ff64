/*
 * Holds a topic's id, name and jump link, and formats the name as a bracketed title for display.
 */
package com.renmera.storedetail.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * description：话题参数实体类
 */

public class FeedArgumentBean implements Serializable {

    public String argueId; //话题id

    public String argueName; //话题名称

    public String skilUrl; //话题跳转的连接

    /**
     * One buffer shared by every getShowTitle call on this object and cleared at the start of each
     * call.
     */
    public StringBuffer stringBuffer;

    /**
     * Returns "" for a null or empty argueName; otherwise it wraps the name in brackets, so "Yoga"
     * gives "[Yoga]".
     */
    public String getShowTitle() {
        if (TextUtils.isEmpty(argueName)) {
            return "";
        }

        if (stringBuffer == null){
            stringBuffer = new StringBuffer();
        }
        if (stringBuffer.length()>0){
            stringBuffer.setLength(0);
        }
        stringBuffer.append("[").append(argueName).append("]");
        return stringBuffer.toString();
    }

}
