package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;

/** More of a coach's detail page: the latest question answered. */
public class CoachDetailNextBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private CoachLatestQABean coachLatestQA;

        public CoachLatestQABean getCoachLatestQA() {
            return coachLatestQA;
        }

        public void setCoachLatestQA(CoachLatestQABean coachLatestQA) {
            this.coachLatestQA = coachLatestQA;
        }

        public static class CoachLatestQABean implements Serializable {
            private boolean showing;
            private CoachQASingleBean latest;
            private String url;

            public boolean isShowing() {
                return showing;
            }

            public void setShowing(boolean showing) {
                this.showing = showing;
            }

            public CoachQASingleBean getLatest() {
                return latest;
            }

            public void setLatest(CoachQASingleBean latest) {
                this.latest = latest;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
