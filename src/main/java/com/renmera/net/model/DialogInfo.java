package com.renmera.net.model;

import java.io.Serializable;

/**
 * A dialog the server (or the network layer) asks to show: title, content, the confirm button's
 * text, and what a confirm does (ifJump; 2 routes to anotherData, a url).
 */
public class DialogInfo implements Serializable {
    private String title;
    private String content;
    private String confirmText;
    private int ifJump;
    private Object anotherData;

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

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public int getIfJump() {
        return ifJump;
    }

    public void setIfJump(int ifJump) {
        this.ifJump = ifJump;
    }

    public Object getAnotherData() {
        return anotherData;
    }

    public void setAnotherData(Object anotherData) {
        this.anotherData = anotherData;
    }
}
