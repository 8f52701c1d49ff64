package com.renmera.webview.appoint.calendar;

import com.renmera.net.model.CommonResponse;

import java.util.Map;

/**
 * The answer of ScheduleRelApi.queryCalendarScheduleInfoByIds: the current times of each
 * schedule, keyed by schedule id.
 */
public class ScheduleUpdateBean extends CommonResponse {
    private Map<Long, ScheduleTimeRange> data;

    public Map<Long, ScheduleTimeRange> getData() {
        return data;
    }

    /** Start and end in epoch seconds. */
    public static class ScheduleTimeRange {
        private long startTime;
        private long endTime;

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
