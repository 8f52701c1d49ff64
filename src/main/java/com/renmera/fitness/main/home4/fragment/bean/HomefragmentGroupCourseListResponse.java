package com.renmera.fitness.main.home4.fragment.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** The store's group classes of the next five days (SchedulePull.getIndexOnlineShopSchedules): one list a day. */
public class HomefragmentGroupCourseListResponse extends CommonResponse implements Serializable {

    private List<List<DataBean>> data;
    /** the newcomer rights activity shown with the courses */
    private HomefragmentActivityResponse.DataBean activityData;

    public List<List<DataBean>> getData() {
        return data;
    }

    public void setData(List<List<DataBean>> data) {
        this.data = data;
    }

    public HomefragmentActivityResponse.DataBean getActivityData() {
        return activityData;
    }

    public void setActivityData(HomefragmentActivityResponse.DataBean activityData) {
        this.activityData = activityData;
    }

    public static class DataBean implements Serializable {

        private String scheduleId;
        private String idxDateStr;
        private String className;
        private String timeStr;
        private String coachName;
        private String coachPic;
        private List<ClassTagsBean> classTags;
        /** the class's booking state, filled in from the second request */
        private HomefragmentGroupCourseListStatesResponse.DataBean statesResponse;

        public String getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getIdxDateStr() {
            return idxDateStr;
        }

        public void setIdxDateStr(String idxDateStr) {
            this.idxDateStr = idxDateStr;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public String getCoachName() {
            return coachName;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
        }

        public String getCoachPic() {
            return coachPic;
        }

        public void setCoachPic(String coachPic) {
            this.coachPic = coachPic;
        }

        public List<ClassTagsBean> getClassTags() {
            return classTags;
        }

        public void setClassTags(List<ClassTagsBean> classTags) {
            this.classTags = classTags;
        }

        public HomefragmentGroupCourseListStatesResponse.DataBean getStatesResponse() {
            return statesResponse;
        }

        public void setStatesResponse(HomefragmentGroupCourseListStatesResponse.DataBean statesResponse) {
            this.statesResponse = statesResponse;
        }

        public static class ClassTagsBean implements Serializable {

            private String tagName;
            private String tagType;

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public String getTagType() {
                return tagType;
            }

            public void setTagType(String tagType) {
                this.tagType = tagType;
            }

        }
    }
}
