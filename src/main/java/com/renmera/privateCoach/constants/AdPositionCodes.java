package com.renmera.privateCoach.constants;

/**
 *广告位
 */

public interface AdPositionCodes {

    /**
     * 服务协议
     * 私教支付押金（缴纳押金同意协议）
     */
    int BESPEAK_AD = 9;

    /**
     * 广告位
     * 私教课程购买详情（私教课程协议）
     */
    int BUYDETAIL_AD = 8;
    /**
     * 服务协议
     *私教详情（私教售后保障说明）
     */
    int COACH_DETAIL_AD = 6;
    /**
     * 服务协议
     * 私教详情页（私教已购课程）
     */
    int COACH_HOME_BUTTON_AD = 13;

    /**
     * 私教资讯列表页banner3
     */
    int COACH_HOME_TXT_AD = 16;

    /**
     * 服务协议
     *体验课详情页
     */
    int EXPERIENCE_DETAIL_AD = 10;

    /**
     * 服务协议
     * 私教课程详情页
     */
    int LESSON_DETAIL_AD = 11;

}
