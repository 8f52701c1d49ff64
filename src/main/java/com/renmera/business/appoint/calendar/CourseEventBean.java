package com.renmera.business.appoint.calendar;

/**
 * A course written into the phone's calendar: the schedule it is for, the calendar event's row id
 * (saveId) and the course's start and end (seconds).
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
