/*
 * Gathers key strings for passing values between screens, a default page size, flag ints and scene
 * identifier strings. The EXTRA_ keys and the page size are static final with literal values, so
 * they are compile-time constants copied into their callers. The fields from YES onward lack
 * final, so they are read at run time, may be reassigned by any code, and cannot serve as switch
 * case labels. Keys match on their exact, case-sensitive text, not on field names.
 */
package com.renmera.business.constants;

public class AppConstants {

    public static final String EXTRA_WEBVIEW_URL = "url";
    public static final String EXTRA_WEBVIEW_TITLE = "title";

    // net
    public static final String EXTRA_API_NAME = "apiname";
    public static final String EXTRA_API_PARAMS = "params";

    public static final int DEFAULT_PAGE_ITEM_COUNT = 10;

    public static final String EXTRA_MAP_INFO = "map_info";
    public static final String EXTRA_MAP_INFO_LIST = "map_info_list";
    public static final String EXTRA_SHARE_INFO = "share_info";
    /**
     * These are two distinct key texts, "code" and "opencode", and a value put under one is not
     * found under the other.
     */
    public static final String EXTRA_OPEN_CODE_NEW = "code";
    public static final String EXTRA_OPEN_CODE = "opencode";
    public static final String EXTRA_TAB_INDEX = "tab_index";
    public static final String EXTRA_SUB_TAB_NAME = "sub_tab_name";
    public static final String EXTRA_ROUTER_URL = "router_url";
    public static final String EXTRA_CARD_ID = "cardId";
    public static final String EXTRA_CARD_TYPE = "cardType";

    public static final String EXTRA_TYPE = "type";

    public static final String EXTRA_BODY_DATA = "body_data";

    public static final String EXTRA_SEND_TYPE = "send_type";

    public static final String EXTRA_POST_ID = "post_id";
    public static final String EXTRA_REPLY_ID = "reply_id";
    public static final String EXTRA_IN_REPLY_ID = "in_reply_id";

    public static final String EXTRA_ROLE = "role";

    public static final String EXTRA_STORE_ID = "store_id";
    public static final String EXTRA_STORE_NAME = "store_name";
    public static final String EXTRA_DEFAULT_STORE_ID = "default_store_id";
    public static final String EXTRA_RUNNING_ID = "runningId";
    public static final String EXTRA_AREA_ID = "area_id";
    public static final String EXTRA_AREA_NAME = "area_name";
    /**
     * The key text is "default_area_id"; lookups go by this text, not by the field name.
     */
    public static final String EXTRA_DEFAULT_ERAR_ID = "default_area_id";
    public static final String EXTRA_DEFAULT_AREA_NAME = "default_area_name";
    public static final String EXTRA_LIST_AREA = "list_area";
    public static final String EXTRA_CITY_ID = "city_id";
    public static final String EXTRA_CITY_NAME = "city_name";
    public static final String EXTRA_DEFAULT_CITY_ID = "default_city_id";
    public static final String EXTRA_DEFAULT_CITY_NAME = "default_city_name";
    public static final String EXTRA_CHILD_BEAN = "city_child_bean";
    public static final String EXTRA_IS_SHOW_AD = "is_show_ad";
    public static final String EXTRA_CITY_STORE_TREE = "city_store_tree";
    /**
     * The key texts "Longitude" and "Latitude" are capitalized, and because matching is
     * case-sensitive, "longitude" would be a different key.
     */
    public static final String EXTRA_LONGITUDE = "Longitude";
    public static final String EXTRA_LATITUDE = "Latitude";
    public static final String EXTRA_SELECT_ADDRESS_POSITION = "select_address_position";

    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_CIRCLE_ID = "circle_id";
    public static final String EXTRA_CAPTCHA = "captcha";
    /**
     * Same text as RouteConstants.USED_COUPON_ID, so values stored under either name overwrite
     * each other in one container.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_SPORT_DATA = "sport_data";

    public static final String EXTRA_DEFAULT_ID = "default_id";
    public static final String EXTRA_ORDER_NO = "order_no";
    public static final String EXTRA_DEFAULT_BRANDIDS_ID = "default_brandids_id";
    /**
     * The key text reads "default_levelids_id", with an s that the field name lacks, so code
     * reading the value must use this constant or this exact text.
     */
    public static final String EXTRA_DEFAULT_LEVELID_ID = "default_levelids_id";
    public static final String EXTRA_DEFAULT_COOPERATIONID_ID = "default_cooperationids_id";

    public static final String EXTRA_FROM = "from";

    /**
     * Not final: YES and NO are read at each use, and any assignment to them changes what every
     * later comparison sees; IMG_TOTAL below works the same way and holds 9 until reassigned.
     */
    public static int YES = 1;

    public static int NO = 0;

    public static int IMG_TOTAL = 9;

    /************ growingIO sceneid ***************/
    public static String SCENE_GROUP_PAGE = "groupPage";//团课
    /**
     * The scene ids from here down to HOMEPAGE_AD_NAME_LAST are non-final strings, so unlike the
     * EXTRA_ keys they are not inlined and can change at run time.
     */
    public static String SCENE_MEMBERSHIP_CARD_PAGE = "membershipCardPage";//会员卡页面
    public static String SCENE_TRAINING_PAGE = "trainingPage";//训练营
    public static String SCENE_PRIVATE_COACH_PAGE = "privateCoachPage";//私教
    public static String SCENE_THEME_PAVILION_PAGE = "themePavilionPage";//主题馆
    public static String SCENE_HOME_TAB = "homeTab";//首页
    public static String SCENE_SPORT_TAB = "sportTab";//运动
    public static String SCENE_FIND_CLASS = "findClass";//发现课程
    public static String SCENE_CIRCLE_TAB = "circleTab";//圈子
    public static String SCENE_MINE_TAB = "mineTab";//我的
    public static String SCENE_SYSTEM_PERMISSION_PERMISSION = "systemPermission";//系统权限设置
    /**
     * Its value, "systemPermissionEnter", differs from the scene id above, so the two are separate
     * identifiers.
     */
    public static String SYSTEM_PERMISSION = "systemPermissionEnter";//系统权限设置入口

    public static String SCENE_SCREEN_BANNER_PAGE = "screenBannerPage";

    public static String SCENE_SCREEN_HOMEPAGERECOMMENDFORYOU = "homePageRecommendForYou";//首页为你推荐

    public static String SCENE_SCREEN_HOMEPAGEMEMBER = "homePageMember";//首页为会员查看

    public static String SCENE_GROUP_FLOAT = "gcCoursedetails";//团操详情页

    public static String SCENE_FIND_CLASS_USER_STORY = "findclassUserstory";//达人故事

    public static String SCENE_STORE_USER_STORY = "storeDetailUserstory";//门店详情达人故事

    /************ service clearspace sceneid ***************/
    public static String EXHIBITIONBOOTH_HOME_TAB_ENTER = "homeTabEnter";//首页
    public static String EXHIBITIONBOOTH_SPORT_TAB_ENTER = "sportTabEnter";//运动
    public static String EXHIBITIONBOOTH_TRAINING_CAMP_ENTER = "trainingCampEnter";//训练营
    public static String EXHIBITIONBOOTH_GROUP_COURSE_ENTER = "groupCourseEnter";//团课
    public static String EXHIBITIONBOOTH_THEME_CAMP_ENTER = "themeCampEnter";//主题馆
    public static String EXHIBITIONBOOTH_MINE_TAB_BOTTOM_ENTER = "mineTabBottomEnter";//个人中心底部
    public static String EXHIBITIONBOOTH_SETUP_ENTER = "setupEnter";//个人中心我的设置
    public static String EXHIBITIONBOOTH_FIND_CLASS_SWITCH = "classSwitch";//发现课程

    /**
     * These hold only the key texts homepageAdIdLast and homepageAdNameLast; no stored id or name
     * is kept in this class.
     */
    public static String HOMEPAGE_AD_ID_LAST = "homepageAdIdLast";//运营广告首页轮播-上次id
    public static String HOMEPAGE_AD_NAME_LAST = "homepageAdNameLast";//运营广告首页轮播-上次name
}
