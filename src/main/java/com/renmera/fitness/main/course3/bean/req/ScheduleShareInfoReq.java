/*
 * Request fields for fetching share info of a schedule within a start and end time.
 */
package com.renmera.fitness.main.course3.bean.req;

public class ScheduleShareInfoReq {
    public String idxDate;
    public String scheduleId;
    public String startTime;
    public String endTime;
}
