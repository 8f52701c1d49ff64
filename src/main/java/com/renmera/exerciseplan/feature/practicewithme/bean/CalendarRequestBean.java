/*
 * Request wrapper that sends a single calendar id under requestData. The getter turns an unset id
 * into an empty string.
 */
package com.renmera.exerciseplan.feature.practicewithme.bean;

import com.renmera.exerciseplan.bean.BaseRequestBean;

public class CalendarRequestBean extends BaseRequestBean {

    CalendarData requestData;

    public CalendarData getRequestData() {
        return requestData;
    }

    public void setRequestData(CalendarData requestData) {
        this.requestData = requestData;
    }

    public static class CalendarData {
        private String calendarId;

        public String getCalendarId() {
            return calendarId == null ? "" : calendarId;
        }

        public void setCalendarId(String calendarId) {
            this.calendarId = calendarId;
        }
    }
}
