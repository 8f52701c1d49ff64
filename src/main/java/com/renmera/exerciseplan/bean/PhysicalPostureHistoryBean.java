package com.renmera.exerciseplan.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * The user's physical posture tests, one entry a day: the body measurements, the posture problems
 * and the ability results, each with its change against the test before (changeStatus: 0 the same,
 * 1 better, 2 worse for values; 3 new, 4 gone for problems).
 */
public class PhysicalPostureHistoryBean extends CommonResponse {

    private PhysicalPostureHistoryData data;

    public PhysicalPostureHistoryData getData() {
        return data;
    }

    public static class PhysicalPostureHistoryData {
        private List<PostureHistoryDay> bodyCompositionHistoryPojoList;

        public List<PostureHistoryDay> getBodyCompositionHistoryPojoList() {
            return bodyCompositionHistoryPojoList;
        }

        public static class PostureHistoryDay {
            private String date;
            private List<PostureBodyDataItem> bodyList;
            private List<PosturePhysicalProblemItem> postureList;
            private List<PostureAbilityItem> abilityList;

            public String getDate() {
                return date;
            }

            public List<PostureBodyDataItem> getBodyList() {
                return bodyList;
            }

            public List<PosturePhysicalProblemItem> getPostureList() {
                return postureList;
            }

            public List<PostureAbilityItem> getAbilityList() {
                return abilityList;
            }

            /** A field's value with its change against the test before. */
            public static class ChangedItem {
                private String fieldName;
                private String fieldValue;
                private String unit;
                private String change;
                private int changeStatus;

                public String getFieldName() {
                    return fieldName;
                }

                public String getFieldValue() {
                    return fieldValue;
                }

                public String getUnit() {
                    return unit;
                }

                public String getChange() {
                    return change;
                }

                public int getChangeStatus() {
                    return changeStatus;
                }
            }

            public static class PostureBodyDataItem extends ChangedItem {
            }

            public static class PosturePhysicalProblemItem extends ChangedItem {
            }

            public static class PostureAbilityItem extends ChangedItem {
            }
        }
    }
}
