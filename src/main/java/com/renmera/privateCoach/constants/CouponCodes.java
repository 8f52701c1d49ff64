package com.renmera.privateCoach.constants;

/** 该文件说明：
 * 优惠券列表页面特有展示模式的选择
 */

public interface CouponCodes {
    /**
     * The display styles and the receive states below both use values 1 to 4, so never mix the two
     * groups.
     */
    int COUPON_CASE1 = 1;//常规样式
    int COUPON_CASE2 = 2;//感恩节样式
    int COUPON_CASE3 = 3;//感恩节样式
    int COUPON_CASE4 = 4;//感恩节样式

    /**
     * 领券状态
     */
    int CAN_RECEIVE = 1;//可领取
    int RECEIVED_OVER = 2;//被抢券了
    int BEHIND_TIME = 3;//未到领券时间
    int HAS_RECEIVED = 4;//已经领取
    int INVALID = 5;//本地控制无效状态，已经过期啦


    int SELECTMODE_SINGLE = 0;//单选模式
    int SELECTMODE_MULTIPLE = 1;//多选模式
    String TYPE_SINGLE="type_single";//使用过程中的参加活动的单选
    String TYPE_MULTIPLE="type_multiple";//使用过程中的参加活动的多选



}
