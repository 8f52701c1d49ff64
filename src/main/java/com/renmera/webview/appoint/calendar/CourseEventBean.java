package com.renmera.webview.appoint.calendar;

/**
 * A course written to the system calendar: the schedule, the calendar event's id (saveId) and the
 * times in epoch seconds. Kept as JSON in the preferences by CourseScheduleManager.
 */
public class CourseEventBean {
    private long scheduleId;
    private long saveId;
    private long startTime;
    private long endTime;

    public long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public long getSaveId() {
        return saveId;
    }

    public void setSaveId(long saveId) {
        this.saveId = saveId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
