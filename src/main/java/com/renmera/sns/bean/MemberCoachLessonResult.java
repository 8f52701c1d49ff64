/*
 * Response listing lessons, each with a name, price, lesson count, date, time text, coach,
 * picture, distance and store. Every value, including price and distance, arrives as a string.
 */
package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberCoachLessonResult extends CommonResponse {

    public ArrayList<MemberCoachLesson> data;

    /**
     * Inner non-static class, so creating one needs an enclosing result instance.
     */
    public class MemberCoachLesson implements Serializable {
        public String id;
        public String name;
        public String price;
        public String lessonNum;
        public String dateStr;
        public String coachId;
        public String timeDescribe;
        public String coachName;
        public String pic;
        public String distance;
        public String storeName;
    }
}
