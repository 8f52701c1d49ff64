/*
 * Carries the text shown for one course (name, coach, duration, date and an app action) and turns
 * null into an empty string on every read, so callers get non-null Strings.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

public class CourseInfo {

    private String courseName;
    private String coachName;
    private String duration;
    private String date;
    private String appAction;

    public String getCourseName() {
        // Setters may store null; the getter, not the setter, maps it to "", so
        // setCourseName(null) later reads back as "".
        return this.courseName == null?"":courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCoachName() {
        return coachName == null?"":coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getDuration() {
        return duration == null?"":duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDate() {
        return date == null?"":date;
    }

    /**
     * All five arguments are Strings, so a swapped order still compiles; keep callers in the name,
     * coach, duration, date, action order.
     */
    public CourseInfo(String courseName, String coachName, String duration, String date, String appAction) {
        this.courseName = courseName;
        this.coachName = coachName;
        this.duration = duration;
        this.date = date;
        this.appAction = appAction;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAppAction() {
        return appAction == null?"":appAction;
    }

    public void setAppAction(String appAction) {
        this.appAction = appAction;
    }
}
