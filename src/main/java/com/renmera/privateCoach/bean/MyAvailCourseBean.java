package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;
import java.util.List;

/** The user's lessons with a coach that can still be booked. */
public class MyAvailCourseBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String lessonName;
            private String subTitle;
            private String lessonUseInfo;
            /** 1: can be booked */
            private int isCanAppoint;

            public String getLessonName() {
                return lessonName;
            }

            public void setLessonName(String lessonName) {
                this.lessonName = lessonName;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getLessonUseInfo() {
                return lessonUseInfo;
            }

            public void setLessonUseInfo(String lessonUseInfo) {
                this.lessonUseInfo = lessonUseInfo;
            }

            public int getIsCanAppoint() {
                return isCanAppoint;
            }

            public void setIsCanAppoint(int isCanAppoint) {
                this.isCanAppoint = isCanAppoint;
            }
        }
    }
}
