/*
 * Public-field holder for a coach's plan for one booked lesson, pairing two TrainingUnitBean parts
 * (class content and homework) with ids, a flag and notes.
 */
package com.renmera.privateCoach.bean;

import java.io.Serializable;

public class CoachLessonPlanBean implements Serializable {
    /**
     * 教案id
     */
    public String appointPlanDictId;
    /**
     * 是否同步训练计划
     */
    public int isSyncTraingPlan;
    /**
     * 预约id
     */
    public String appointmentId;
    /**
     * 上课内容
     */
    public TrainingUnitBean lessonContentBean;
    /**
     * 课后作业
     */
    public TrainingUnitBean homeworkBean;
    /**
     * 课后记录
     */
    public String remark;
}
