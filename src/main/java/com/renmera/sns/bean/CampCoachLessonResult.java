/*
 * Response wrapper whose data is a list of lesson entries. Each entry holds display strings such
 * as price, picture, name, coach, store, distance and time description.
 */
package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class CampCoachLessonResult extends CommonResponse {

    public ArrayList<CampCoachLesson> data;


    /**
     * Inner, not static, so each instance is tied to an enclosing result object.
     */
    public class CampCoachLesson implements Serializable
    {

        public String price;
        public String pic;
        public String name;
        public String coachName;
        public String distance;
        public String timeDescribe;
        public String storeName;
        public String coachId;
        public String id;
        public String lessonNum;


    }
}
