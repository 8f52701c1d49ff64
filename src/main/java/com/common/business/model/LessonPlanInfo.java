/*
 * Public-field holder for lesson plan data with two distinct uses. The two-argument constructor
 * sets only id and name, for when a plan is chosen; the four-argument one sets content unit,
 * homework unit, remark and association id, leaving id and name null.
 */
package com.common.business.model;

public class LessonPlanInfo {

    public LessonPlanInfo(String lessonPlanId, String lessonPlanName) {//选择课包时候
        this.lessonPlanId = lessonPlanId;
        this.lessonPlanName = lessonPlanName;
    }

    // 课包id
    public String lessonPlanId;
    // 课包名字
    public String lessonPlanName;
    // 预约内容id
    public String lessonContentUnitId;
    // 作业
    public String homeworkUnitId;
    // 教练留言
    public String remark;
    // 预约课程关联id
    public String appointPlanAssociatedId;


    public LessonPlanInfo(String lessonContentUnitId, String homeworkUnitId, String remark, String appointPlanAssociatedId) {
        this.lessonContentUnitId = lessonContentUnitId;
        this.homeworkUnitId = homeworkUnitId;
        this.remark = remark;
        this.appointPlanAssociatedId = appointPlanAssociatedId;
    }

    /**
     * Leaves every field null until assigned directly.
     */
    public LessonPlanInfo() {
    }

}
