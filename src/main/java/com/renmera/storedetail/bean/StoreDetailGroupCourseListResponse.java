package com.renmera.storedetail.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentGroupCourseListStatesResponse;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** The store's group classes of the next five days (getShopSchedules): one list a day; the page sets the store it belongs to. */
public class StoreDetailGroupCourseListResponse extends CommonResponse implements Serializable, ListItem {

    private List<List<DataBean>> data;
    // Read directly by the class list's rows.
    public String storeId;

    public List<List<DataBean>> getData() {
        return data;
    }

    public void setData(List<List<DataBean>> data) {
        this.data = data;
    }


    public static class DataBean implements Serializable {

        private String scheduleId;
        private String idxDateStr;
        private String classId;
        private String className;
        private String timeStr;
        private String coachName;
        private String coachPic;
        private List<ClassTagsBean> classTags;
        private HomefragmentGroupCourseListStatesResponse.DataBean statesResponse;
        // Set while the day's states are being fetched, so a page asks only once.
        private boolean loadingGroupCourseStates;

        public boolean isLoadingGroupCourseStates() {
            return loadingGroupCourseStates;
        }

        public void setLoadingGroupCourseStates(boolean loadingGroupCourseStates) {
            this.loadingGroupCourseStates = loadingGroupCourseStates;
        }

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

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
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
