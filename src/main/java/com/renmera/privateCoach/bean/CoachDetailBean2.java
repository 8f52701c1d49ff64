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

    public static class StudentCaseImgBean extends CoachDetailBean.StudentCaseImgBean {
    }
}
