/*
 * ARouter route paths and page keys for the app's modules; RouterHelper navigates to the login,
 * suggest and merchant-selector paths.
 */
package com.common.business.router;

public class RouterPaths {


    //登录页面

    public static final String MODULE_LOGIN_PAGE_LOGIN = "/login/login";

    public static final String MODULE_PLATFORM_PAGE_BUY_CARD = "/platform/buycard";
    public static final String MODULE_PLATFORM_PAGE_PAY_CHANNEL = "/platform/payChannel";
    public static final String MODULE_PLATFORM_PAGE_SUGGEST = "/platform/suggest";

    //h5页面
    public static final String MODULE_WEB_PAGE_H5 = "/web/h5";

    //rn页面
    public static final String MODULE_RN_PAGE = "component";
    /**
     * UrlRouter rewrites /reactNative/openModule to this same text and sends URLs whose path
     * contains rn/router to the RN service.
     */
    public static final String MODULE_RN_ROUTER = "/rn/router";

    //已购课程详情页面
    public static final String MODULE_PCOACH_PAGE_HAS_BUY_COURSE_DETAIL = "/privateCoach/hasBuyCourseDetail";

    public static final String MODULE_PCOACH_PAGE_HAS_BUY_COURSE = "/privateCoach/hasBuyCourse";
    public static final String MINE_SETTING = "/app/settings";

    public static final String MERCHANT_SELECTOR = "/merchant/selector";


    /**
     * A native URL whose path contains this text anywhere is handed to the RN service instead of a
     * native action.
     */
    public final static String WUKON_PAGE = "wukon";

}
