/*
 * Collects the analytics constants used by the coach screens: string event names for ad clicks and
 * screen entries, and integer codes for the course source.
 */
package com.renmera.privateCoach.constant;

public class TrackingConstants {

    public static final String AD_BANNER_INFO = "banner_clicked";
    public static final String AD_PICTURE_INFO = "ad_piece_clicked";

    public static final String EVENT_COACH_HOME = "coach_home_enter";
    public static final String EVENT_VIDEO_PLAY = "video_play";
    public static final String EVENT_COACH_COURSE_DETAIL = "coach_course_detail_enter";
    public static final String EVENT_COACH_DETAIL = "coach_detail_enter";

    public static final String EVENT_COURSE_ORDER_SUBMIT_ENTER = "order_submit_enter";

    /**
     * 数据神策事件来源，1：团课，2：私课，3：优课
     */
    public static final int SOURCE_GROUP_COURSE = 1;
    /**
     * The three source codes are the distinct values 1, 2 and 3. Keep them unique so events from
     * the different course kinds stay apart.
     */
    public static final int SOURCE_COACH_COURSE = 2;
    public static final int SOURCE_EXCELLENT_COURSE = 3;
}
