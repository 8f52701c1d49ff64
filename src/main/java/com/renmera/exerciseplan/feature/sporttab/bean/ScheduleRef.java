/*
 * Groups a schedule id, date and class id in public, non-final String fields; because all three
 * are Strings, a swapped constructor argument still compiles.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

public class ScheduleRef {

    public String scheduleId;
    public String date;
    public String classId;

    public ScheduleRef(String scheduleId, String date, String classId) {
        this.scheduleId = scheduleId;
        this.date = date;
        this.classId = classId;
    }
}
