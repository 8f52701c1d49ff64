/*
 * Declares one page-identifier constant for the venue course list.
 */
package com.renmera.fitness.main.course3.group.constant;

/**
 * @描述 场馆课程列表约束接口
 */
public interface GroupCourseListConstants {

    public static final String GROUP_COURSE_LIST_PAGE = "GroupClass";   //页面标识：场馆课程列表
}
