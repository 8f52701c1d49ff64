package com.renmera.business.appoint.calendar;

import java.util.Map;

/**
 * The current times of schedules, by schedule id; a schedule that no longer takes place maps to
 * null.
 */
public class ScheduleUpdateBean {

    private Map<Long, ScheduleTimeRange> data;

    public Map<Long, ScheduleTimeRange> getData() {
        return data;
    }

    public void setData(Map<Long, ScheduleTimeRange> data) {
        this.data = data;
    }

    /** A schedule's start and end (seconds). */
    public static class ScheduleTimeRange {
        private long startTime;
        private long endTime;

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
}
