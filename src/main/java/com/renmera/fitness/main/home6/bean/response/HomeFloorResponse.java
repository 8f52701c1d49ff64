package com.renmera.fitness.main.home6.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 首页顶部楼层：最近一节约课（课程动态卡片）和问候语
 */
public class HomeFloorResponse implements Serializable {

    private ScheduleData scheduleData;
    private GreetingData data;

    public ScheduleData getScheduleData() {
        return scheduleData;
    }

    public void setScheduleData(ScheduleData scheduleData) {
        this.scheduleData = scheduleData;
    }

    public GreetingData getData() {
        return data;
    }

    public void setData(GreetingData data) {
        this.data = data;
    }

    public static class ScheduleData implements Serializable {

        /** The course plan's id, kept when the card sends the user to the sport tab. */
        private Long id;
        private String scheduleId;
        private String className;
        private String iconUrl;
        private String activeIconUrl;
        private String scheduleStatusName;
        private String buttonText;
        private String ceilingButtonText;
        private String day;
        private String timeStr;
        private String startTime;
        private String extInfo;
        private Boolean isJumpCustomPage;
        private String appHeadPageUrl;
        private List<CoachBean> coachList;
        private List<TrainingLabelBean> trainingLabelList;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getActiveIconUrl() {
            return activeIconUrl;
        }

        public void setActiveIconUrl(String activeIconUrl) {
            this.activeIconUrl = activeIconUrl;
        }

        public String getScheduleStatusName() {
            return scheduleStatusName;
        }

        public void setScheduleStatusName(String scheduleStatusName) {
            this.scheduleStatusName = scheduleStatusName;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public String getCeilingButtonText() {
            return ceilingButtonText;
        }

        public void setCeilingButtonText(String ceilingButtonText) {
            this.ceilingButtonText = ceilingButtonText;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getExtInfo() {
            return extInfo;
        }

        public void setExtInfo(String extInfo) {
            this.extInfo = extInfo;
        }

        public Boolean getIsJumpCustomPage() {
            return isJumpCustomPage;
        }

        public void setIsJumpCustomPage(Boolean isJumpCustomPage) {
            this.isJumpCustomPage = isJumpCustomPage;
        }

        public String getAppHeadPageUrl() {
            return appHeadPageUrl;
        }

        public void setAppHeadPageUrl(String appHeadPageUrl) {
            this.appHeadPageUrl = appHeadPageUrl;
        }

        public List<CoachBean> getCoachList() {
            return coachList;
        }

        public void setCoachList(List<CoachBean> coachList) {
            this.coachList = coachList;
        }

        public List<TrainingLabelBean> getTrainingLabelList() {
            return trainingLabelList;
        }

        public void setTrainingLabelList(List<TrainingLabelBean> trainingLabelList) {
            this.trainingLabelList = trainingLabelList;
        }
    }

    public static class CoachBean implements Serializable {

        private String coachName;
        private String coachPic;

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
    }

    public static class TrainingLabelBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class GreetingData implements Serializable {

        private String greeting;

        public String getGreeting() {
            return greeting;
        }

        public void setGreeting(String greeting) {
            this.greeting = greeting;
        }
    }
}
