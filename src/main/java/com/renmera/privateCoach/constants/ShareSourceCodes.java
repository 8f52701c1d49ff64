package com.renmera.privateCoach.constants;

/** 共享活动页面的共享来源
 * [我的私教]页面、[我的私教课程详情]页面
 */

public interface ShareSourceCodes {
    /**
     * Zero is a real source here, so zero cannot stand for "no source".
     */
    int SHARE_FROM_MYCOACHLIST = 0;//我的私教
    int SHARE_FROM_MYLESSONDETAIL = 1;//我的私教课程详情

}
