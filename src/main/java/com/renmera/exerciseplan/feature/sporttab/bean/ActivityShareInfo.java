/*
 * Holds the share and promotion details of one activity as plain fields with getters and setters.
 * It is carried as the share section of each course item in SportTabCourseResponse. Nothing here
 * validates a value or supplies a default: every getter returns exactly what was last set. So text
 * and image fields read as null, and shareType reads as 0, when never assigned.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

public class ActivityShareInfo {

    /**
     * Like every field here, it stays null until its setter runs; the getter does not substitute
     * an empty string the way CourseInfo does.
     */
    private String activityIcon;

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    private String name;
    /**
     * Boxed Integer, so a missing value reads as null, and unboxing it into an int throws
     * NullPointerException. CourseItem holds its schedule id as a String, so moving a value
     * between the two needs parsing or formatting.
     */
    private Integer scheduleId;
    /**
     * startTime and endTime are also boxed and may be null; the code gives them no unit or range,
     * so compare them only with values from the same source.
     */
    private Integer startTime;
    private Integer endTime;
    /**
     * Kept as a String, matching the idxDate field of CourseItem, so the two can be compared with
     * equals without conversion.
     */
    private String idxDate;
    private String activityText;
    private String activityBackgroundImage;
    private String activityPosterImage;
    private String miniProgramShareImage;
    private String miniProgramShareTitle;

    private String activityId;
    private String tips;
    private String ruleUrl;
    private String activityShareTitle;
    private String activityShareDesc;
    /**
     * Primitive int, unlike the boxed ids above, so an unset value reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int shareType;
    private String activityStrongerIcon;
    private String activitySharePic;

    public String getActivitySharePic() {
        return activitySharePic;
    }

    public void setActivitySharePic(String activitySharePic) {
        this.activitySharePic = activitySharePic;
    }

    public String getActivityShareTitle() {
        return activityShareTitle;
    }

    public void setActivityShareTitle(String activityShareTitle) {
        this.activityShareTitle = activityShareTitle;
    }

    public String getActivityShareDesc() {
        return activityShareDesc;
    }

    public void setActivityShareDesc(String activityShareDesc) {
        this.activityShareDesc = activityShareDesc;
    }

    public String getActivityStrongerIcon() {
        return activityStrongerIcon;
    }

    public void setActivityStrongerIcon(String activityStrongerIcon) {
        this.activityStrongerIcon = activityStrongerIcon;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public String getActivityText() {
        return activityText;
    }

    public void setActivityText(String activityText) {
        this.activityText = activityText;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Integer scheduleId) {
        this.scheduleId = scheduleId;
    }

    public Integer getStartTime() {
        return startTime;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public String getIdxDate() {
        return idxDate;
    }

    public void setIdxDate(String idxDate) {
        this.idxDate = idxDate;
    }

    public String getActivityBackgroundImage() {
        return activityBackgroundImage;
    }

    public void setActivityBackgroundImage(String activityBackgroundImage) {
        this.activityBackgroundImage = activityBackgroundImage;
    }

    public String getActivityPosterImage() {
        return activityPosterImage;
    }

    public void setActivityPosterImage(String activityPosterImage) {
        this.activityPosterImage = activityPosterImage;
    }

    public String getMiniProgramShareImage() {
        return miniProgramShareImage;
    }

    public void setMiniProgramShareImage(String miniProgramShareImage) {
        this.miniProgramShareImage = miniProgramShareImage;
    }

    public String getMiniProgramShareTitle() {
        return miniProgramShareTitle;
    }

    public void setMiniProgramShareTitle(String miniProgramShareTitle) {
        this.miniProgramShareTitle = miniProgramShareTitle;
    }
}
