/*
 * Collects page route paths, each a leading-slash group segment followed by a page name, plus
 * string keys for extras and small integer source codes. Every field is a static final String or
 * int with a literal value, so each is a compile-time constant that the compiler copies into the
 * classes that read it; a changed value only reaches those callers after they are recompiled. The
 * class holds no state and has no methods.
 */
package com.renmera.business.config;

public class RouteConstants {
    //团课
    public static final String APPOINT_ACT_ROUTE_APPRAISE = "/groupCourse/CourseDetailAppraise";
    /**
     * An int, not a route or key; because it is a compile-time constant it can also serve as a
     * switch case label.
     */
    public static final int RESULT_ID = 10001;
    public static final String COACH_SHOW_ACT_ROUTE_PAGE_ACTION = "/club/coachShowList";
    public static final String APPOINT_ACT_ROUTE_PAGE_ACTION = "/groupCourse/groupCourseDetail";
    public static final String PERSONAL_HOME_ACT_ROUTE_PAGE_ACTION = "/club/userPage";
    public static final String EXTRA_STATUS = "extra_status";
    public static final String SCENE_ENTRANCE_ACT_ROUTE_PAGE_ACTION = "/platform/themeCampList";

    public static final String POST_FEED_ACT_ROUTE_PAGE_ACTION = "/club/postFeed";
    public static final String CLUB_LIST_ACT_ROUTE_PAGE_ACTION = "/club/popularClubList";
    public static final String CLUB_DETAIL_ACT_ROUTE_PAGE_ACTION = "/club/clubDetail";
    public static final String FEED_DETAIL_ACT_ROUTE_PAGE_ACTION = "/club/feedDetail";
    public static final String TOPIC_DETAIL_ACT_ROUTE_PAGE_ACTION = "/club/topicDetail";
    public static final String TOPIC_LIST_ACT_ROUTE_PAGE_ACTION ="/club/topicList";

    public static final String MEMBER_LIST_ACT_ROUTE_PAGE_ACTION = "/club/memberList";
    //起跑线信息判断
    public static final String EXERCISEPLAN_SPORTDATA_URL = "/sportData/sportDataEnter";//进入跑步首页
    public static final String EXERCISEPLAN_SPORTDATA_SIGN_IN_URL = "/sportData/sportDataSignIn";//进行跑步签到
    public static final String EXERCISEPLAN_SPORTDATA_HISTORY_URL =
            "/sportData/sportDataTypeHistory";//跑步历史记录页面
    public static final String EXERCISEPLAN_AUTHCOACH_URL =
            "/healthRecord/healthRecordAuthCoach";//健康档案教练授权页面
    public static final String EXERCISEPLAN_HOME_URL =
            "/healthRecord/healthRecordEnter";//健康档案首页
    //////////////////////////////////////////////////////////////////////////////
    //团课页面进入
    public static final String GROUP_COURSE_ENTER_ROUTE_PAGE_ACTION = "/platform/groupCourseEnter";
    /**
     * Holds the plain text "id", the same text as AppConstants.EXTRA_ID, so both names address one
     * entry in any keyed container that uses them together.
     */
    public static final String USED_COUPON_ID = "id";
    public static final String COACH_ID = "coach_id";
    public static final String CAMP_ID = "camp_id";
    public static final String SCHEDULE_ID = "scheduleId";
    public static final String DATE = "date";
    public static final String GOODS_ID = "goods_id";
    public static final String HEART_BEAT_ID = "heartId";
    public static final String FROM_PAGE = "fromPage";
    public static final String APPOINT_STATUS = "appoint_status";
    /**
     * Key text is "source"; the SOURCE_ codes that follow are distinct ints (1, 2, 3, 4 and 20),
     * so a plain equality test tells any one of them apart from the rest.
     */
    public static final String SOURCE_TYPE = "source";
    public static final int SOURCE_GROUP_COURSE = 1;
    public static final int SOURCE_PRIVATE_COACH_COURSE = 2;
    public static final int SOURCE_GROUP_COURSE_EXCELLENT = 3;
    public static final int SOURCE_CARD_MEMBER = 4;
    public static final int SOURCE_LOCKER = 20;
}
