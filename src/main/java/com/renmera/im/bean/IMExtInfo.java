package com.renmera.im.bean;

/**
 * What a chat was opened with (the target's phone, the extension text and the default reply),
 * saved per target as JSON so that later opens restore it.
 */
public class IMExtInfo {
    private String phone;
    private String ext;
    private String defaultReply;

    public IMExtInfo() {
    }

    public IMExtInfo(String phone, String ext, String defaultReply) {
        this.phone = phone;
        this.ext = ext;
        this.defaultReply = defaultReply;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getDefaultReply() {
        return defaultReply;
    }

    public void setDefaultReply(String defaultReply) {
        this.defaultReply = defaultReply;
    }
}
