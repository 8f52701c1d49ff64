package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

import java.util.ArrayList;
import java.util.List;

/** A training case of a lesson. */
public class TrainingCaseDetailBean extends CommonBean {

    /** The case: its items (groups of exercises), as the plan's group list shows them. */
    public static class TrainingCaseBean {

        /** A group of the plan: its name, its kind (2 starts a round) and its exercises. */
        public static class CaseItemListBean {
            private String itemName;
            private int groupType;
            private ArrayList<GroupListBean> groupList;

            public String getItemName() {
                return itemName;
            }

            public int getGroupType() {
                return groupType;
            }

            public ArrayList<GroupListBean> getGroupList() {
                return groupList;
            }

            /** An exercise slot of a group, with its targets. */
            public static class GroupListBean {
                private List<ExercisesTargetListBean> exercisesTargetList;

                public List<ExercisesTargetListBean> getExercisesTargetList() {
                    return exercisesTargetList;
                }

                /** An exercise's target: the exercise's picture. */
                public static class ExercisesTargetListBean {
                    private String pictureUrl;

                    public String getPictureUrl() {
                        return pictureUrl;
                    }
                }
            }
        }
    }
}
