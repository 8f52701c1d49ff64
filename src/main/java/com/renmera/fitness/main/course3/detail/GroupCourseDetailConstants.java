/*
 * Holds constants for a group course detail feature: string keys, Chinese display labels and rule
 * texts, and integer codes. Rule texts containing %s are templates that need String.format
 * arguments supplied in placeholder order. The other texts are used as they stand. Because these
 * are interface fields, every member is implicitly public, static and final.
 */
package com.renmera.fitness.main.course3.detail;

public interface GroupCourseDetailConstants {

    String COACH_ID = "coach_id";
    String SCHEDULE_ID = "schedule_id";
    String CLASS_ID = "class_id";
    String IMAGE_URL = "image_url";

    String SHARE_URL = "share_url";
    String SHARE_TITLE = "share_title";

    String STORE_TIME = "时间";
    String STORE_INSTUMENT = "设备";
    String STORE_ADDRESS = "地点";

    String COMMENT_COUNT = "评价99";
    String COMMENT_COUNT_MORE = "评价99+";
    String COMMENT_USER_COUNT = "参课100人";
    String Store_instrument_desc = "智能手环，科学监测训练心率";
    String ALL_COMMENT_COUNT = "123条";
    /**
     * Holds the same digits as ALL_COMMENT_COUNT, without its trailing unit character.
     */
    String ALL_COMMENT_COUNT_KEY_NUM = "123";
    /**
     * This 99 matches the 99 inside COMMENT_COUNT and COMMENT_COUNT_MORE, so a change here should
     * be mirrored in those labels.
     */
    int CRITICAL_COMMENT_VALUE = 99;


    String LOOK_IMAGE_LIST = "Look_Image_List";
    String LOOK_IMAGE_LIST_POSITION = "Look_Image_List_Position";
    String APPOINT_SHARE_CONTENT = "这里有明星级教练，专业系统的课程，志同道合的小伙伴，健行带你燃烧青春！一起来吧";

    /**
     * These two values differ, so a single int can tell the two kinds of rule apart.
     */
    int APPOINT_RULE = 1;
    int CANCEL_RULE = 2;

    int RULE_CHART_TWO = 2;
    int RULE_CHART_THREE = 3;

    String STORE_CLAZZ_DETAIL = "教室";

// 优惠券

    String ORDER_COUPON_RULES = "order_coupon_rules";
    String ORDER_COUPON_LIST = "order_coupon_list";
    String ORDER_COUPON_LIST_USED = "order_coupon_list_used";
    String ORDER_ACTIVITY_LIST = "order_activity_list";
    String ORDER_ACTIVITY_LIST_USED = "order_activity_list_used";
    int SELECT_COUPON_REQUEST_CODE_GROUP_COURSE = 119;//选择优惠券
    int SELECT_ACTIVITY_REQUEST_CODE_GROUP_COURSE = 120;//选择活动
    String SELECT_COUPON_KEY_GROUP_COURSE = "select_coupon_key";//优惠券
    String SELECT_ACTIVITY_KEY_GROUP_COURSE = "select_activity_key";//活动
    String SIGN_UP_KEY_GROUP_COURSE_DETAIL = "sign_up_key_group_course_detail";//预约




    String courseRuleTitle1 = "课表发布";
    String courseRuleTitle2 = "预约";
    String courseRuleTitle3 = "排队";
    String courseRuleTitle4 = "取消预约";
    String courseRuleTitle5 = "官方取消";
    String courseRuleTitle6 = "签到";
    String courseRuleTitle7 = "旷课";
    String courseRuleTitle8 = "迟到";
    String courseRuleTitle9 = "其他";

    String courseRule1 = "每周五22:00发布下周一至周日课表";
    String courseRule1_Lovefit = "每周五的11:30发布下周一至周日课表";
    /**
     * Takes two arguments: first the time of day, then the number of days ahead.
     */
    String courseRule2 = "每天%s开放%s天后的课程预约";
    String courseRule3 = "排队成功：系统将会根据排队先后顺序通知排队成功（通知方式：微信、短信或app消息）。\n" +
            "\n" +
            "排队取消：如已预约有时间冲突的课程，排队将自动取消。如同时排队多节时间重复课程，其中一节排队成功，其他课程自动取消排队。\n" +
            "\n" +
            "排队失败：若课程结束还未排队成功，将自动退款（包含优惠券）。";
    /**
     * Takes seven arguments in order: two for the booking channel, then one, three and one for the
     * purchase-channel lines.
     */
    String courseRule4_1 = "通过预约通道成功预订的课程：\n" +
            "开课前大于%s可免责取消，不满%s无法取消。\n" +
            "\n" +
            "通过购买通道成功预订的课程：\n" +
            " ·开课前%s内无法取消课程。\n" +
            " ·开课前>=%s <%s取消课程，取消可退款%s费用（7日内原支付通道返回）。\n" +
            " ·开课前>=%s取消课程，取消可全额退款（7日内原支付通道返回）。";

    /**
     * Takes four arguments, without the partial-refund line that courseRule4_1 has.
     */
    String courseRule4_2 = "通过预约通道成功预订的课程：\n" +
            "开课前大于%s可免责取消，不满%s无法取消。\n" +
            "\n" +
            "通过购买通道成功预订的课程：\n" +
            " ·开课前%s内无法取消课程。\n" +
            " ·开课前>=%s取消课程，取消可全额退款（7日内原支付通道返回）。";

    String courseRule5_2 = "开课前%s预约会员＜%s人，后台系统可能会自动取消课程，请大家知悉，感谢理解和配合。";

    /**
     * Takes three arguments, one more than courseRule5_2 for the on-site head count.
     */
    String courseRule5_1 = "开课前%s预约会员＜%s人，后台系统可能会自动取消课程，请大家知悉，感谢理解和配合。\n" +
            "\n" +
            "开课后到场人数≦%s人，在征得您同意的情况下，教练可现场取消课程。";

    String courseRule6 = "课程开始前%s或课程结束后%s内可进行签到。\n" +
            "\n" +
            "如遇网络故障门店维护等原因无法签到，请及时联系店长开启特殊补签流程。";
    /**
     * Takes two arguments. For example, 3 and 2 produce "≥3节" followed by "只能预约2节".
     */
    String courseRule7 = "因个人原因未签到，记为旷课一次。如果一周旷课≥%s节，下周限制只能预约%s节课程，下下周恢复正常。";
    String courseRule8 = "课程迟到5分钟后不允许进入操房,特殊情况需要和工作人员说明情况,根据现场实际情况酌情安排。\n" +
            "\n" +
            "课程开始15分钟后为了您的人身安全任何原因都不允许进入操房参加课程。";
    String courseRule9 = "团课采取预约制，未预约课程会员请勿进入操房，不允许占座。\n" +
            "\n" +
            "课程结束后请整理好自已使用的道具,带好随身物品离场。\n" +
            "\n" +
            "课程结束后需要继续上课的会员请离开操房再次签到,请勿放任何物品占位。";

}
