package com.renmera.fitness.main.home4.fragment.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** Students' before and after cases (StudentCaseServiceApi.userStudentCaseList). */
public class HomefragmentStudentCaseResponse extends CommonResponse implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String title;
        private String fitTime;
        private String beforeImg;
        private String afterImg;
        private String urlNew;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFitTime() {
            return fitTime;
        }

        public void setFitTime(String fitTime) {
            this.fitTime = fitTime;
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

        public String getUrlNew() {
            return urlNew;
        }

        public void setUrlNew(String urlNew) {
            this.urlNew = urlNew;
        }

    }
}
