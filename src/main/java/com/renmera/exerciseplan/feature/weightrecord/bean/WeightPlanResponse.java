/*
 * Response model whose data carries the user's current weight, height and gender plus one nested
 * plan record. Every value is a String, so numeric fields such as weights, deltas, progress and
 * day counts must be parsed by whoever reads them.
 */
package com.renmera.exerciseplan.feature.weightrecord.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

public class WeightPlanResponse extends CommonResponse {

    public DataBean data;

    public WeightPlanResponse(){

    }

    public static class DataBean implements Serializable {

        public WeightSignPlanDtoBean weightSignPlanDto;
        public String curWeight;
        public String curHeight;
        public String gender;
        public String gif;

        /**
         * Must stay Serializable because DataBean holds it as a field, and Java serialization of a
         * DataBean would otherwise fail on it.
         */
        public static class WeightSignPlanDtoBean implements Serializable {

            public String id;
            public String userId;
            public String status;
            public String type;
            public String beginDate;
            public String endDate;
            public String costDays;
            public String beginWeight;
            public String targetWeight;
            public String beginHeight;
            public String eachDelta;
            public String totalDelta;
            public String progress;
            public String nowWeight;
            public String gender;
            public String leftDays;
            public String beginDays;



            public WeightSignPlanDtoBean(){

            }
        }
    }
}
