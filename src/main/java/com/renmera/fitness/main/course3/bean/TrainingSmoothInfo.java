/*
 * Combines one DelicateCourseInfo and one TrainingCourseInfo into a single ListItem, both fixed at
 * construction and read separately through their getters; the constructor stores them unchecked,
 * so either may be null.
 */
package com.renmera.fitness.main.course3.bean;

import com.renmera.commonui.utils.ListItem;

public class TrainingSmoothInfo implements ListItem {

    private DelicateCourseInfo delicateCourseInfo;
    private TrainingCourseInfo trainingCourseInfo;

    public TrainingSmoothInfo(DelicateCourseInfo delicateCourseInfo, TrainingCourseInfo trainingCourseInfo) {
        this.delicateCourseInfo = delicateCourseInfo;
        this.trainingCourseInfo = trainingCourseInfo;
    }

    public DelicateCourseInfo getDelicateCourseInfo() {
        return delicateCourseInfo;
    }

    public TrainingCourseInfo getTrainingCourseInfo() {
        return trainingCourseInfo;
    }
}
