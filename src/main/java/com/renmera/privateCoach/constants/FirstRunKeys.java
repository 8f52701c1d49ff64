/*
 * String keys that record whether two coach pages have been opened before.
 */
package com.renmera.privateCoach.constants;

/**
 * 新手提示
 * 【私教】是否第一次进入已购列表页面的
 */

public interface FirstRunKeys {
    String FIRST_IN_MYCOACHLIST = "first_in_mycoachlist";
    String FIRST_IN_HASBUY_LESSONDETAIL = "first_in_hasbuy_lessondetail";

}
