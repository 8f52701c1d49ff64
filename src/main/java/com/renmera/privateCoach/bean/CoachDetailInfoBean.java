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
    private String introduction;
    private int totalUserNum;
    private int totalClass;
    private String feedbackRate;
    private ShareBean share;
    private int appriseTimes;
    private List<ServiceStoreListItem> serviceStoreList;
    private List<String> storeAreaList;
    private List<CertificationTag> certificationTagsList;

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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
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

    public int getAppriseTimes() {
        return appriseTimes;
    }

    public void setAppriseTimes(int appriseTimes) {
        this.appriseTimes = appriseTimes;
    }

    public List<ServiceStoreListItem> getServiceStoreList() {
        return serviceStoreList;
    }

    public void setServiceStoreList(List<ServiceStoreListItem> serviceStoreList) {
        this.serviceStoreList = serviceStoreList;
    }

    public List<String> getStoreAreaList() {
        return storeAreaList;
    }

    public void setStoreAreaList(List<String> storeAreaList) {
        this.storeAreaList = storeAreaList;
    }

    public List<CertificationTag> getCertificationTagsList() {
        return certificationTagsList;
    }

    public void setCertificationTagsList(List<CertificationTag> certificationTagsList) {
        this.certificationTagsList = certificationTagsList;
    }

    /** A store the coach teaches in, with its distance from the user in metres. */
    public static class ServiceStoreListItem implements Serializable {
        private String storeId;
        private String storeName;
        private int distance;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }
    }

    /** A certification tag: its small icon, and the text and picture its dialog shows. */
    public static class CertificationTag implements Serializable {
        private String url;
        private String desc;
        private String descUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDescUrl() {
            return descUrl;
        }

        public void setDescUrl(String descUrl) {
            this.descUrl = descUrl;
        }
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

    // the older coach page's members (CoachDetailActivity)
    private String coachLevelDesc;
    private String coachMobile;
    private int isProtected;
    private String noWorryTransfer;
    private String noWorryTransferImg;
    private String scheduleMsg;
    private List<Long> scheduleList;
    private String shareMsg;
    private AdColumnsResp adColumnsResp;
    public CoachTrialClassPropertyBean coachTrialClassPropertyBean;

    public String getCoachLevelDesc() {
        return coachLevelDesc;
    }

    public void setCoachLevelDesc(String coachLevelDesc) {
        this.coachLevelDesc = coachLevelDesc;
    }

    public String getCoachMobile() {
        return coachMobile;
    }

    public void setCoachMobile(String coachMobile) {
        this.coachMobile = coachMobile;
    }

    public int getIsProtected() {
        return isProtected;
    }

    public void setIsProtected(int isProtected) {
        this.isProtected = isProtected;
    }

    public String getNoWorryTransfer() {
        return noWorryTransfer;
    }

    public void setNoWorryTransfer(String noWorryTransfer) {
        this.noWorryTransfer = noWorryTransfer;
    }

    public String getNoWorryTransferImg() {
        return noWorryTransferImg;
    }

    public void setNoWorryTransferImg(String noWorryTransferImg) {
        this.noWorryTransferImg = noWorryTransferImg;
    }

    public String getScheduleMsg() {
        return scheduleMsg;
    }

    public void setScheduleMsg(String scheduleMsg) {
        this.scheduleMsg = scheduleMsg;
    }

    /** free times, seconds since the epoch */
    public List<Long> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<Long> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public String getShareMsg() {
        return shareMsg;
    }

    public void setShareMsg(String shareMsg) {
        this.shareMsg = shareMsg;
    }

    public AdColumnsResp getAdColumnsResp() {
        return adColumnsResp;
    }

    public void setAdColumnsResp(AdColumnsResp adColumnsResp) {
        this.adColumnsResp = adColumnsResp;
    }

    /** The page's ad column: its picture and where it leads. */
    public static class AdColumnsResp implements Serializable {
        private String iconUrl;
        private String linkAddressUrl;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getLinkAddressUrl() {
            return linkAddressUrl;
        }

        public void setLinkAddressUrl(String linkAddressUrl) {
            this.linkAddressUrl = linkAddressUrl;
        }
    }

    /** The coach's trial-class property: how busy the coach is. */
    public static class CoachTrialClassPropertyBean implements Serializable {
        public String busyLevelContent;
    }
}
