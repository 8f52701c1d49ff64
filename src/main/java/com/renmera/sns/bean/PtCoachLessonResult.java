/*
 * Response listing lessons, each with an id, name, goods number, picture and coach id.
 */
package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class PtCoachLessonResult extends CommonResponse {

    public ArrayList<PtCoachLesson> data;
    /**
     * Inner non-static class, tied to an enclosing result instance.
     */
    public class PtCoachLesson implements Serializable {
        public String id;
        public String name;
        public String goodsNo;
        public String pic;
        public String coachId;
    }
}
