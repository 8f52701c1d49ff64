package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * The days of the sport tab's calendar title: one entry a day, with its label, date, value
 * (yyyyMMdd) and "1" in selected for the day to open on.
 */
public class SportTabTitleRequestBean extends CommonResponse {

    public List<DayItem> data;

    /** A response is valid when it holds at least one day. */
    public static boolean isValid(SportTabTitleRequestBean response) {
        return response != null && response.data != null && !response.data.isEmpty();
    }

    public static class DayItem {
        public String str;
        public String date;
        public String val;
        public String selected;
    }
}
