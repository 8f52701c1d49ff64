package com.renmera.business.bean;

import java.io.Serializable;

/**
 * A push message as the push channel delivers it (fastjson-parsed; field names as in its JSON).
 * local_messagebox_all_read is set on the app side only, when the message box has been read.
 */
public class PushResponse implements Serializable {

    private String msgid;
    private String taskid;
    private String message_type;
    private String send_type;
    private String title;
    private String content;
    private String ext;
    private String extra;
    private String msgLable;
    public boolean local_messagebox_all_read;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMsgLable() {
        return msgLable;
    }

    public void setMsgLable(String msgLable) {
        this.msgLable = msgLable;
    }
}
