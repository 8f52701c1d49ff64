/*
 * Maps a pair of integer codes, an appointment status and an extra status, to a named group-course
 * action with a display label. createWithCode scans the constants in declaration order and falls
 * back to TYPE_NONE when no pair matches.
 */
package com.renmera.fitness.model.bizenum;

/**
 * Description: type sub code for group course
 */

public enum GroupCourseUIEnum {
    /**
     * Sentinel returned by createWithCode when nothing matches; its own pair (-1, -1) also
     * resolves to it.
     */
    TYPE_NONE(-1, -1, ""),
    TYPE_APPOINT(0, 1, "约课"),
    TYPE_QUEUE(0, 2, "排队"),
    TYPE_QUEUE_BUY(12, 0, "排队购买"),
    TYPE_BUY_COURSE(0, 3, "购买"),
    TYPE_FIRST_APPOINT(0, 4, "抢先约课"),
    TYPE_BUY_CARD(0, 5, "购卡"),

    TYPE_QUEUE_CANCEL(1, 0, "取消排队"),
    TYPE_APPOINT_CANCEL(2, 1, "取消预约"),
    TYPE_SIGNIN(2, 2, "签到"),
    TYPE_REFUND(2, 3, "退款"),

    TYPE_EVALUATE(8, 0, "评价"),

    TYPE_Purchase1(0, 6, "卡包推荐1"),
    TYPE_Purchase2(0, 7, "卡包推荐2");

    GroupCourseUIEnum(int dataType, int dataSubType) {
        this.appoint_status = dataType;
        this.extra_status = dataSubType;
    }

    GroupCourseUIEnum(int dataType, int dataSubType, String desc) {
        this.appoint_status = dataType;
        this.extra_status = dataSubType;
        this.desc = desc;
    }

    private int appoint_status;
    private int extra_status;

    private String desc;

    /**
     * Every constant has a distinct pair, so at most one can match: for example (2, 2) returns
     * TYPE_SIGNIN, while (0, 0) matches nothing and returns TYPE_NONE.
     */
    public static GroupCourseUIEnum createWithCode(int appoint_status, int extra_status) {
        for (GroupCourseUIEnum type : values()) {
            if (type.appoint_status == appoint_status && type.extra_status == extra_status) {
                return type;
            }
        }
        return TYPE_NONE;
    }


    public int getAppoint_status() {
        return appoint_status;
    }

    public int getExtra_status() {
        return extra_status;
    }
}
