package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;
import java.util.List;

/** A coach's introduction: profile, promise, photos, a student case and certificates. */
public class CoachDetailBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private CoachDetailInfoBean coachInfo;
        private PromiseBean promise;
        private List<String> coachPhotos;
        private StudentCaseImgBean studentCaseImg;
        private List<CertificatesBean> certificates;

        public CoachDetailInfoBean getCoachInfo() {
            return coachInfo;
        }

        public void setCoachInfo(CoachDetailInfoBean coachInfo) {
            this.coachInfo = coachInfo;
        }

        public PromiseBean getPromise() {
            return promise;
        }

        public void setPromise(PromiseBean promise) {
            this.promise = promise;
        }

        public List<String> getCoachPhotos() {
            return coachPhotos;
        }

        public void setCoachPhotos(List<String> coachPhotos) {
            this.coachPhotos = coachPhotos;
        }

        public StudentCaseImgBean getStudentCaseImg() {
            return studentCaseImg;
        }

        public void setStudentCaseImg(StudentCaseImgBean studentCaseImg) {
            this.studentCaseImg = studentCaseImg;
        }

        public List<CertificatesBean> getCertificates() {
            return certificates;
        }

        public void setCertificates(List<CertificatesBean> certificates) {
            this.certificates = certificates;
        }

        public static class PromiseBean implements Serializable {
            private String img;
            private String url;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class CertificatesBean implements Serializable {
            private String name;
            private String description;
            private String imgUrl;
            private List<String> imgUrls;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public List<String> getImgUrls() {
                return imgUrls;
            }

            public void setImgUrls(List<String> imgUrls) {
                this.imgUrls = imgUrls;
            }
        }

        /** A student case of the coach's case list. */
        public static class CoachStudentCasesBean implements Serializable {
        }
    }

    /** Before and after pictures of a student case. */
    public static class StudentCaseImgBean implements Serializable {
        private int caseNum;
        private String beforeImg;
        private String afterImg;

        public int getCaseNum() {
            return caseNum;
        }

        public void setCaseNum(int caseNum) {
            this.caseNum = caseNum;
        }

        public String getBeforeImg() {
            return beforeImg;
        }

        public void setBeforeImg(String beforeImg) {
            this.beforeImg = beforeImg;
        }

        public String getAfterImg() {
            return afterImg;
        }

        public void setAfterImg(String afterImg) {
            this.afterImg = afterImg;
        }
    }
}
