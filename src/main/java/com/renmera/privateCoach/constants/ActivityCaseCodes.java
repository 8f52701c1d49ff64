package com.renmera.privateCoach.constants;

/**
 * 活动展示样式
 * 参加活动的课程展示逻辑区分
 */

public interface ActivityCaseCodes {
    /**
     * Values jump from 4 to 8. Keep each number as it is, since the codes are matched by value.
     */
    int ACTIVITY_CASE1 = 1;//所有课程展示活动标识
    int ACTIVITY_CASE2 = 2;//活动但是不免费
    int ACTIVITY_CASE3 = 3;//活动但是并不是最低赠送课节活动
    int ACTIVITY_CASE4 = 4;//活动并且赠送课节大于等于1
    int ACTIVITY_CASE8 = 8;//支持返现活动，但是数量（Long）是null，或者为0
    int ACTIVITY_CASE9 = 9;//支持返现活动，但是allowNumDesc（String）为"不限制"或者0


}
