/*
 * Carries per-source notification push settings for the tracker, one int per source holding
 * STATE_OPEN or STATE_CLOSE, plus an upload flag; plain getters and setters read and replace each
 * value.
 */
package com.belnolix.devicelib.tracker.api.entity;

public class NotificationSwitch {
    /**
     * 推送开关 开
     */
    public static final int STATE_OPEN  = 1;
    /**
     * 推送开关 关
     */
    public static final int STATE_CLOSE = 2;

    /**
     * Missed calls and short messages start open (1), and every other source below starts closed
     * (2).
     */
    private int missedCall   = 1;
    private int shortMessage = 1;
    private int faceBook     = 2;
    private int mail         = 2;
    private int qq           = 2;
    private int whatsAPP     = 2;
    private int skype        = 2;
    private int weChat       = 2;
    private int others       = 2;

    /**
     * Defaults to true; it is read through isUpload and changed only by setUpload.
     */
    private boolean isUpload = true;

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public int getFaceBook() {
        return faceBook;
    }

    /**
     * Setters store the given int as is, so a number other than STATE_OPEN or STATE_CLOSE passes
     * through unchanged.
     */
    public void setFaceBook(int faceBook) {
        this.faceBook = faceBook;
    }

    public int getMissedCall() {
        return missedCall;
    }

    public void setMissedCall(int missedCall) {
        this.missedCall = missedCall;
    }

    public int getShortMessage() {
        return shortMessage;
    }

    public void setShortMessage(int shortMessage) {
        this.shortMessage = shortMessage;
    }

    public int getMail() {
        return mail;
    }

    public void setMail(int mail) {
        this.mail = mail;
    }

    public int getQq() {
        return qq;
    }

    public void setQq(int qq) {
        this.qq = qq;
    }

    public int getWhatsAPP() {
        return whatsAPP;
    }

    public void setWhatsAPP(int whatsAPP) {
        this.whatsAPP = whatsAPP;
    }

    public int getSkype() {
        return skype;
    }

    public void setSkype(int skype) {
        this.skype = skype;
    }

    public int getWeChat() {
        return weChat;
    }

    public void setWeChat(int weChat) {
        this.weChat = weChat;
    }

    public int getOthers() {
        return others;
    }

    public void setOthers(int others) {
        this.others = others;
    }
}
