package com.renmera.privateCoach.bean;

import java.io.Serializable;
import java.util.List;

/** A coach's profile as the detail page shows and shares it. */
public class CoachDetailInfoBean implements Serializable {
    private int coachId;
    private String coachUserId;
    private String coachName;
    private String stageName;
    private String appCapImg;
    private String appCapImgNormal;
    private String coachLevel;
    private String coachLevelIcon;
    private String experience;
    private String famous;
    private int totalUserNum;
    private int totalClass;
    private String feedbackRate;
    private ShareBean share;

    public int getCoachId() {
        return coachId;
    }

    public void setCoachId(int coachId) {
        this.coachId = coachId;
    }

    public String getCoachUserId() {
        return coachUserId;
    }

    public void setCoachUserId(String coachUserId) {
        this.coachUserId = coachUserId;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getAppCapImg() {
        return appCapImg;
    }

    public void setAppCapImg(String appCapImg) {
        this.appCapImg = appCapImg;
    }

    public String getAppCapImgNormal() {
        return appCapImgNormal;
    }

    public void setAppCapImgNormal(String appCapImgNormal) {
        this.appCapImgNormal = appCapImgNormal;
    }

    public String getCoachLevel() {
        return coachLevel;
    }

    public void setCoachLevel(String coachLevel) {
        this.coachLevel = coachLevel;
    }

    public String getCoachLevelIcon() {
        return coachLevelIcon;
    }

    public void setCoachLevelIcon(String coachLevelIcon) {
        this.coachLevelIcon = coachLevelIcon;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getFamous() {
        return famous;
    }

    public void setFamous(String famous) {
        this.famous = famous;
    }

    public int getTotalUserNum() {
        return totalUserNum;
    }

    public void setTotalUserNum(int totalUserNum) {
        this.totalUserNum = totalUserNum;
    }

    public int getTotalClass() {
        return totalClass;
    }

    public void setTotalClass(int totalClass) {
        this.totalClass = totalClass;
    }

    public String getFeedbackRate() {
        return feedbackRate;
    }

    public void setFeedbackRate(String feedbackRate) {
        this.feedbackRate = feedbackRate;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /** What the coach's business card shows: lessons, usual stores and the page the QR code opens. */
    public static class ShareBean implements Serializable {
        private List<String> lessons;
        private List<String> stores;
        private String shareurl;

        public List<String> getLessons() {
            return lessons;
        }

        public void setLessons(List<String> lessons) {
            this.lessons = lessons;
        }

        public List<String> getStores() {
            return stores;
        }

        public void setStores(List<String> stores) {
            this.stores = stores;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }
    }
}
