/*
 * Serializable holder for the values needed to share a finished class: user identity, class, store
 * and coach details, images, the score and calories. userLevel, score and myScheduleInfo are typed
 * Object, so they accept whatever value is assigned, and callers must check the type before
 * casting. The other fields are Strings, except classCalorie, which is an int.
 */
package com.renmera.fitness.model.bean;

import java.io.Serializable;

/**
 * Because it implements Serializable, serializing an instance works only if the values held in the
 * Object-typed fields are themselves serializable.
 */
public class AfterClassShareBean implements Serializable {
    /**
     *  课后信息需要分享的字段
     */
    private String userNick;  //用户昵称
    private String userPic;  //用户头像
    /**
     * Typed Object instead of a number or String, so its runtime type depends on whatever value
     * was assigned.
     */
    private Object userLevel; //用户等级
    private String className; //课程名称
    private String classTime; //上课时间
    private String storeName; //门店名称
    private String shareImgs; //背景图
    private String coachImg;  //教练图
    private String classImg;   //课程图
    private Object score; //分数
    private String qrUrl; //门店二维码
    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int classCalorie; //消耗卡路里
    private String shareText; //分享文案
    private String coachName; //教练名称
    private String coachAvatar; //教练头像
    /**
     * Held as a String, so any numeric formatting or parsing is left to the caller.
     */
    private String lanviviaUserAmount; //会员数量
    private Object myScheduleInfo; //课程详情


    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    /**
     * Returns the raw Object; check its type with instanceof before casting.
     */
    public Object getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(Object userLevel) {
        this.userLevel = userLevel;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassTime() {
        return classTime;
    }

    public void setClassTime(String classTime) {
        this.classTime = classTime;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getShareImgs() {
        return shareImgs;
    }

    public void setShareImgs(String shareImgs) {
        this.shareImgs = shareImgs;
    }

    public String getCoachImg() {
        return coachImg;
    }

    public void setCoachImg(String coachImg) {
        this.coachImg = coachImg;
    }

    public String getClassImg() {
        return classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    /**
     * Same as userLevel: returned as Object, so the caller must handle any value type.
     */
    public Object getScore() {
        return score;
    }

    public void setScore(Object score) {
        this.score = score;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public int getClassCalorie() {
        return classCalorie;
    }

    public void setClassCalorie(int classCalorie) {
        this.classCalorie = classCalorie;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getCoachAvatar() {
        return coachAvatar;
    }

    public void setCoachAvatar(String coachAvatar) {
        this.coachAvatar = coachAvatar;
    }

    public String getLanviviaUserAmount() {
        return lanviviaUserAmount;
    }

    public void setLanviviaUserAmount(String lanviviaUserAmount) {
        this.lanviviaUserAmount = lanviviaUserAmount;
    }

    /**
     * Returned as Object with no structure enforced here; callers must inspect it before use.
     */
    public Object getMyScheduleInfo() {
        return myScheduleInfo;
    }

    public void setMyScheduleInfo(Object myScheduleInfo) {
        this.myScheduleInfo = myScheduleInfo;
    }
}
