package com.renmera.fitness.main.home4.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** The store's next group classes (UserStoreService.recentlyStoreSchedule). */
public class MineShopCourseListResponse extends CommonResponse implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String idxDate;
        private String scheduleName;
        private String coachName;
        private String time;
        private String statusName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIdxDate() {
            return idxDate;
        }

        public void setIdxDate(String idxDate) {
            this.idxDate = idxDate;
        }

        public String getScheduleName() {
            return scheduleName;
        }

        public void setScheduleName(String scheduleName) {
            this.scheduleName = scheduleName;
        }

        public String getCoachName() {
            return coachName;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

    }
}
