/*
 * Response holding food clock records grouped by month. Each SingleMonthBean has a month label and
 * its feeds. Each feed carries an id, a date value kept as a string, its text and picture links.
 */
package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class FoodClockRecordResponse extends CommonResponse {

    public List<SingleMonthBean> data;


    public static class SingleMonthBean implements Serializable {

        public String monthStr;
        public List<FoodClockFeed> dietSignDtoList;

        public static class FoodClockFeed implements Serializable {
            public String feedIdl;
            public String dateMills;
            public String content;
            public List<String> picList;
        }
    }

}
