package com.renmera.privateCoach.constants;

/** 该文件说明：
 * 预约课程的类别
 */

public interface SelectModeCodes {
    /**
     * Zero means no radio button, so an unset int field reads as NO_SELECT.
     */
    int WITH_SELECT = 1;//有单选按钮的预约课
    int NO_SELECT = 0;//无单选按钮的预约课
}
