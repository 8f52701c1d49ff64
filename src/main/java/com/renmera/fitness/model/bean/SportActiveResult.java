/*
 * Holds an activity summary of three int counts inside a SportActive payload. Unlike the other
 * result classes here, it extends CommonResponse rather than CommonBean.
 */
package com.renmera.fitness.model.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

public class SportActiveResult extends CommonResponse {

    SportActive data;

    public SportActive getData() {
        return data;
    }

    public void setData(final SportActive data) {
        this.data = data;
    }

    /**
     * Non-static and Serializable, so it needs an enclosing SportActiveResult to construct, and
     * serializing it also writes that outer instance. Every count reads 0 when unset.
     */
    public class SportActive implements Serializable {

        int class_count;
        int pt_count;
        int activity_days;

        public int getClass_count() {
            return class_count;
        }

        public void setClass_count(final int class_count) {
            this.class_count = class_count;
        }

        public int getPt_count() {
            return pt_count;
        }

        public void setPt_count(final int pt_count) {
            this.pt_count = pt_count;
        }

        public int getActivity_days() {
            return activity_days;
        }

        public void setActivity_days(final int activity_days) {
            this.activity_days = activity_days;
        }
    }
}
