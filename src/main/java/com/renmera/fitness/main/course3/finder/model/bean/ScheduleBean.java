package com.renmera.fitness.main.course3.finder.model.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;
import java.io.Serializable;
import java.util.List;

/** 用户日程（queryUserAppointDailyList）：按天分组的预约 */
public class ScheduleBean extends CommonResponse {
    private List<DaySchedule> data;
    public static class DaySchedule implements Serializable {
        private String day;
        private String date;
        private List<Appointment> appointList;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<Appointment> getAppointList() {
            return appointList;
        }

        public void setAppointList(List<Appointment> appointList) {
            this.appointList = appointList;
        }
    }

    public static class Appointment implements ListItem, Serializable {
        private long scheduleId;
        private String className;
        private String appointStatusName;

        public long getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(long scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getAppointStatusName() {
            return appointStatusName;
        }

        public void setAppointStatusName(String appointStatusName) {
            this.appointStatusName = appointStatusName;
        }
    }

    public List<DaySchedule> getData() {
        return data;
    }

    public void setData(List<DaySchedule> data) {
        this.data = data;
    }
}

