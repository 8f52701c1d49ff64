package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;
import java.util.List;

/** A coach's detail page (new service): profile and certificates, photos and a student case. */
public class CoachDetailBean2 extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private CoachDetailInfoBean coachInfo;
        private List<CertificatesBean> certificates;
        private boolean isCollected;
        private AppointStorageBean appointStorage;
        private List<StudentCaseImgBean> studentCaseImg;
        private String studentCaseListUrl;
        private List<NewPromiseListItem> newPromiseList;
        private String coachIdentityAdCode;
        private int totalCertificateNum;
        private String activityImageUrl;
        private List<String> coachImages;
        private int totalImageNum;

        public CoachDetailInfoBean getCoachInfo() {
            return coachInfo;
        }

        public void setCoachInfo(CoachDetailInfoBean coachInfo) {
            this.coachInfo = coachInfo;
        }

        public List<CertificatesBean> getCertificates() {
            return certificates;
        }

        public void setCertificates(List<CertificatesBean> certificates) {
            this.certificates = certificates;
        }

        public boolean isCollected() {
            return isCollected;
        }

        public void setCollected(boolean collected) {
            isCollected = collected;
        }

        public AppointStorageBean getAppointStorage() {
            return appointStorage;
        }

        public void setAppointStorage(AppointStorageBean appointStorage) {
            this.appointStorage = appointStorage;
        }

        public List<StudentCaseImgBean> getStudentCaseImg() {
            return studentCaseImg;
        }

        public void setStudentCaseImg(List<StudentCaseImgBean> studentCaseImg) {
            this.studentCaseImg = studentCaseImg;
        }

        public String getStudentCaseListUrl() {
            return studentCaseListUrl;
        }

        public void setStudentCaseListUrl(String studentCaseListUrl) {
            this.studentCaseListUrl = studentCaseListUrl;
        }

        public List<NewPromiseListItem> getNewPromiseList() {
            return newPromiseList;
        }

        public void setNewPromiseList(List<NewPromiseListItem> newPromiseList) {
            this.newPromiseList = newPromiseList;
        }

        public String getCoachIdentityAdCode() {
            return coachIdentityAdCode;
        }

        public void setCoachIdentityAdCode(String coachIdentityAdCode) {
            this.coachIdentityAdCode = coachIdentityAdCode;
        }

        public int getTotalCertificateNum() {
            return totalCertificateNum;
        }

        public void setTotalCertificateNum(int totalCertificateNum) {
            this.totalCertificateNum = totalCertificateNum;
        }

        public String getActivityImageUrl() {
            return activityImageUrl;
        }

        public void setActivityImageUrl(String activityImageUrl) {
            this.activityImageUrl = activityImageUrl;
        }

        public List<String> getCoachImages() {
            return coachImages;
        }

        public void setCoachImages(List<String> coachImages) {
            this.coachImages = coachImages;
        }

        public int getTotalImageNum() {
            return totalImageNum;
        }

        public void setTotalImageNum(int totalImageNum) {
            this.totalImageNum = totalImageNum;
        }

        /** The coach's free times of the coming days and the appoint button under them. */
        public static class AppointStorageBean implements Serializable {
            private List<StorageTimesItem> freeTimes;
            private String appointButtonText;
            private String appointUrl;

            public List<StorageTimesItem> getFreeTimes() {
                return freeTimes;
            }

            public void setFreeTimes(List<StorageTimesItem> freeTimes) {
                this.freeTimes = freeTimes;
            }

            public String getAppointButtonText() {
                return appointButtonText;
            }

            public void setAppointButtonText(String appointButtonText) {
                this.appointButtonText = appointButtonText;
            }

            public String getAppointUrl() {
                return appointUrl;
            }

            public void setAppointUrl(String appointUrl) {
                this.appointUrl = appointUrl;
            }
        }

        public static class CertificatesBean extends CoachDetailBean.DataBean.CertificatesBean {
        }

        public static class CoachPhotoBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /** A student's case: before and after images, the time it took, the changes and the case page. */
    public static class StudentCaseImgBean extends CoachDetailBean.StudentCaseImgBean {
        private String fitTime;
        private String url;
        private List<DataChangItem> dataChangList;

        public String getFitTime() {
            return fitTime;
        }

        public void setFitTime(String fitTime) {
            this.fitTime = fitTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<DataChangItem> getDataChangList() {
            return dataChangList;
        }

        public void setDataChangList(List<DataChangItem> dataChangList) {
            this.dataChangList = dataChangList;
        }

        public static class DataChangItem implements Serializable {
            private String imageUrl;
            private String key;
            private String changeValue;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getChangeValue() {
                return changeValue;
            }

            public void setChangeValue(String changeValue) {
                this.changeValue = changeValue;
            }
        }
    }

    /** One of the promises on the detail page; key "2" holds the service promise's details. */
    public static class NewPromiseListItem implements Serializable {
        private String key;
        private String url;
        private String content;
        private List<PromiseDetail> details;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<PromiseDetail> getDetails() {
            return details;
        }

        public void setDetails(List<PromiseDetail> details) {
            this.details = details;
        }
    }

    public static class PromiseDetail implements Serializable {
        private String desc;
        private String descUrl;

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

    /** One day of a coach's free times: its date and its half-hour periods. */
    public static class StorageTimesItem implements Serializable {
        private String dateString;
        private List<TimePeriodListItem> timeList;

        public String getDateString() {
            return dateString;
        }

        public void setDateString(String dateString) {
            this.dateString = dateString;
        }

        public List<TimePeriodListItem> getTimeList() {
            return timeList;
        }

        public void setTimeList(List<TimePeriodListItem> timeList) {
            this.timeList = timeList;
        }

        /** A period's status: 1 free, other values taken or closed. */
        public static class TimePeriodListItem implements Serializable {
            private int status;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
