/*
 * Response for the food clock summary. Its data holds today's sign state, new-medal state, sign
 * day count, medal image, coin text, topic and user, plus a list of feeds. Flags and counts arrive
 * as strings, so callers must parse them. Each feed also carries a FoodClockStatus for its posting
 * state.
 */
package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;
import com.renmera.sns.configs.FoodClockStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoodClockTopResponse extends CommonResponse {

    public FoodClockTopResponseDataBean data;

    public static class FoodClockTopResponseDataBean implements Serializable {

        public String isSignToday;
        public String hasNewMedal;
        public String nowSignDays;
        public String medalUrl;
        public String coinText;
        public String topicName;
        public String topicId;
        public String userId;
        public ArrayList<FoodClockFeed> dietSignDtoList;
    }

    /**
     * Separate from the same-named type in FoodClockRecordResponse; this one adds days, a post
     * status, two time strings and topic fields.
     */
    public static class FoodClockFeed implements Serializable{
        public String feedIdl;
        public String dateMills;
        public String content;
        public List<String> picList;
        public String days;
        public FoodClockStatus postFeedStatus;
        public String ctime;
        public String mtime;

        public String topicName;
        public String topicId;
    }
}
