/*
 * Holds web page addresses as public static, non-final String fields, most made by joining
 * AppConfig.getH5Host() to a path. These joins run once, in textual order, when the class is first
 * initialized, so the host must already be set by then; a later host change does not reach these
 * fields unless they are reassigned. If getH5Host() returns null at that moment, Java string
 * joining produces text that starts with "null". A few fields hold fixed absolute addresses, a few
 * start empty, and the Map and Switchers fields start null.
 */
package com.renmera.business.config;

import com.common.business.config.AppConfig;

import java.util.Map;

public class UserWebViewUrl {
    //会籍卡详情
    public static String mcDetail = AppConfig.getH5Host() + "/mStation/?#/mc/detail/";
    //团操卡详情
    public static String tcDetail = AppConfig.getH5Host() + "/mStation/?#/mc/detail/";
    //直播课详情
    public static String tcClassDetail = AppConfig.getH5Host() + "/mStation/?#/tc/detail/";
    //训练营商品详情
    public static String bcClassDetail = AppConfig.getH5Host() + "/mStation/?#/bc/goodsDetail/";
    //我的训练营详情
    public static String rightClassDetail = AppConfig.getH5Host()+"/mStation/?#/bc/myCampDetail/";
    //我的地址页面
    public static String deliveryaddress = AppConfig.getH5Host()+ "/mStation/?#/deliveryaddress/";
    //【会籍卡】我的卡套餐明细页面
    public static String uccardpackage = AppConfig.getH5Host()+"/mStation/?#/uccardpackage/";
    //我的优惠券
    public static String uccoupon = AppConfig.getH5Host() + "/mStation/?#/uccoupon/";
    //意见反馈
    public static String feedback = AppConfig.getH5Host() + "/mStation/?#/feedback/";
    //关于我们
    public static String about = AppConfig.getH5Host() + "/multiple/static/about.html";
    //联系我们
    public static String cooperation = AppConfig.getH5Host() + "/multiple/static/cooperation.html";
    //商城
    public static String mall = "https://mall.fitness.example/#/home";
    //门店详情
    public static String storeDetails = AppConfig.getH5Host() + "/mStation/?#/sd/";
    //我的权益页面
    // 身体数据首页（运动数据的"身体数据"页）
    public static String userBodyDataIndex = AppConfig.getH5Host() + "/mStation/?#/userBodyData/index";

    public static String ucrights = AppConfig.getH5Host() + "/mStation/?#/ucrights";
    /**
     * Ends in "rightsId=", so callers append the value; it is joined as plain text, so a value
     * containing & or # has to be encoded first.
     */
    public static String ucrightsdetails = AppConfig.getH5Host() + "/mStation/?#/ucrightsdetails?rightsId=";
    //我的钱包
    public static String myWallet = AppConfig.getH5Host() + "/mStation/?#/myWallet";
    //订单详情
    public static String orderDetail = AppConfig.getH5Host() + "/mStation/?#/order/";
    //我的训练营详情
    public static String myCampDetail = AppConfig.getH5Host()+"/mStation/?#/bc/myCampDetail/";
    //YY兑换详情页
    public static String posts = AppConfig.getH5Host()+"/multiple/land/posts.html?id=";
    //我的训练营详情-步骤详情
    public static String myCampDetailStep = AppConfig.getH5Host()+"/mStation/?#/bc/myCampDetail/step/detail/";
    // URL_UC_REDEEM_CARD
    public static String ucredeemcard = AppConfig.getH5Host() + "/mStation/?#/ucredeemcard";
    //自动成交
    public static String automatic = AppConfig.getH5Host() + "/multiple/static/protocol/automatic.html";
    //健康档案
    public static String ucHealthRecord = AppConfig.getH5Host()+"/mStation/?#/ucHealthRecord";
    //课时明细
    public static String ucTranscript = AppConfig.getH5Host()+"/mStation/?#/ucTranscript";
    //YY兑换页面
    public static String landPay= AppConfig.getH5Host()+"/multiple/land/pay.html";
    /**
     * Has no initializer, so it is null until some code assigns a map, and calling a method on it
     * before then throws NullPointerException.
     */
    public static Map<String, String> helpDatingTimes;
    public static String protocolLocker = AppConfig.getH5Host() + "/multiple/protocol/locker.html";
    public static String openDoorQrCode = AppConfig.getH5Host() + "/multiple/land/doors/pdoor.html";
    public static String lanviviaAppDownloadUrl = "https://xz.2bai.org/11030769";
    public static String classProtocol = AppConfig.getH5Host() + "/mStation/#/tc/protocol/";
    public static String classSubscribe = AppConfig.getH5Host() + "/mStation/#/tc/subscribe/";
    /**
     * Ends in "?id=" inside the fragment, so the report id is appended last.
     */
    public static String fitBlekitReport = AppConfig.getH5Host() + "/multiple/heartBand.html#/report?id=";
    public static String fitBlekitEnter = AppConfig.getH5Host() + "/multiple/heartBand.html#/";
    //直播课上课完结反馈
    public static String feedbackTc = AppConfig.getH5Host() + "/mStation/?#/tc/feedback/";
    public static String instrumentationList = AppConfig.getH5Host() + "/multiple/static/instrumentation/list.html";
    public static String healthSurveyChartUrl = AppConfig.getH5Host() + "/multiple/studentQuestion.html";
    public static String openDoorSuccessUrl =  AppConfig.getH5Host() + "/multiple/land/doors/success.html?name=";
    public static String openDoorHelpUrl= AppConfig.getH5Host() + "/render/prod/d/h/5q4dfg9/bMPgPumxLN.html";
    public static String wristBandHelpUrl= AppConfig.getH5Host() + "/multiple/help/wristband.html";
    /**
     * Already carries a query after the fragment route, so any further parameter has to be joined
     * with & rather than ?.
     */
    public static String openDoorOpencodeUrl= AppConfig.getH5Host()+"/mStation/?#/store?pdoor=1";
    public static String wristBandBuyUrl = "https://h5.youzan.com/v2/showcase/goods?alias=276cx95j7ardw&reft=1534993518540_1534993526329&spm=f72886381_f72850690";
    public static String tobeCoachUrl= AppConfig.getH5Host()+"/multiple/coach/settled.html";
    public static String privilegeDetailUrl = AppConfig.getH5Host() + "/mStation/#/equity/detail";
    public static String memberDetailUrl = AppConfig.getH5Host() + "/mStation/#/vip/detail";
    public static String buyCardDetailUrl =  AppConfig.getH5Host() + "/mStation/mc/vip";
    /**
     * The query already fixes one activityId value, so nothing is meant to be appended here,
     * unlike presellUrl, which ends in "activityId=".
     */
    public static String experienceDetailUrl = AppConfig.getH5Host() +"/promotion/invite-experience-card.html?activityId=149";
    public static String presellUrl=AppConfig.getH5Host()+"/mStation/#/mc/activity?activityId=";
    public static String scanDoorReceiveGiftPackageUrl = "";
    public static String scanDoorNewPeopleGuideUrl = "";
    public static String groupTimeUrl = AppConfig.getH5Host()+"/le-game-app/?leBuriedKey=lkB_lb_wdym_lb_wdgdr";
    /**
     * 门店nps
     */
    public static String STOREDETAIL_NPS = AppConfig.getH5Host() +"/fit-juice/nps/index";
    /**
     * 门店意见反馈
     */
    public static String STOREDETAIL_FEEDBACK = AppConfig.getH5Host() +"/fit-juice/feedback/FAQ";
    /**
     * M 站门店页显示单次卡
     */
    public static String STORE_DETAIL_ONCECARD = AppConfig.getH5Host()  + "/mStation/timesCard/timesCardDetail?goodsNo=%1s&storeId=%2s";

    /**
     * 预加载地址
     */
    public static  String preLoadUrl = "https://www.baidu.com";

    /**
     * 运动数据分享页面
     */
    public static String sportDataShareActivityUrl = "";

    /**
     * Starts null; until a Switchers instance is assigned, calling any getter through this field
     * throws NullPointerException.
     */
    public static Switchers switchers;

    /**
     * 学员案例
     */
    public  static String studentCaseUrl = AppConfig.getH5Host() + "/lePtCoach/studentCase";

    //签到H5
    public static  String userSignIn = "";

    /**
     * In String.format, "%1s" is a string conversion with a minimum width of 1, so
     * String.format(coachAppointCourseUrl, "7") gives the host followed by
     * "/lePtCoach/aboutClass?coachId=7", and an empty id is padded to a single space.
     */
    public static  String coachAppointCourseUrl = AppConfig.getH5Host() + "/lePtCoach/aboutClass?coachId=%1s";

    public static String fmOriginOrderDescUrl = "";
}
