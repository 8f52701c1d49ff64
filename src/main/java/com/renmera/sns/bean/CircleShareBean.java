/*
 * Share option holding a resource id, label text and target share platform. All three are set once
 * in the constructor and have no setters.
 */
package com.renmera.sns.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

public class CircleShareBean implements Serializable {
    private int resId;
    private String text;
    private SHARE_MEDIA media;

    public CircleShareBean(int resId, String text, SHARE_MEDIA media) {
        this.resId = resId;
        this.text = text;
        this.media = media;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Returns an empty string instead of null, so callers can use the label directly.
     */
    public String getText() {
        if (text == null) {
            return "";
        }
        return text;
    }

    public SHARE_MEDIA getMedia() {
        return media;
    }

}
