package com.renmera.fitness.main.course3.bean;

import com.renmera.business.groupcourse.GroupCourseTag;
import com.renmera.net.model.CommonResponse;
import java.io.Serializable;
import java.util.List;

/** 团课课表：data 按日期分组（每天一组排课） */
public class ScheduleFrontResponse extends CommonResponse {
    private List<List<DataBean>> data;
    private Page page;
    public static class DataBean implements Serializable {
        private int scheduleId;
        private int classId;
        private String className;
        private String idxDateString;
        private String timeDesc;
        private int storeId;
        private String storeName;
        private String coachName;
        private String coachPic;
        private String coverImg;
        private int coachAmount;
        private List<GroupCourseTag> classTags;

        public int getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(int scheduleId) {
            this.scheduleId = scheduleId;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getIdxDateString() {
            return idxDateString;
        }

        public void setIdxDateString(String idxDateString) {
            this.idxDateString = idxDateString;
        }

        public String getTimeDesc() {
            return timeDesc;
        }

        public void setTimeDesc(String timeDesc) {
            this.timeDesc = timeDesc;
        }

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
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

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public int getCoachAmount() {
            return coachAmount;
        }

        public void setCoachAmount(int coachAmount) {
            this.coachAmount = coachAmount;
        }

        public List<GroupCourseTag> getClassTags() {
            return classTags;
        }

        public void setClassTags(List<GroupCourseTag> classTags) {
            this.classTags = classTags;
        }
    }

    public static class Page implements Serializable {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    public List<List<DataBean>> getData() {
        return data;
    }

    public void setData(List<List<DataBean>> data) {
        this.data = data;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}

