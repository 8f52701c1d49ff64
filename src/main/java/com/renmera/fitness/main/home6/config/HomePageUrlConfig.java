package com.renmera.fitness.main.home6.config;

import com.common.business.config.HostConfig;

/**
 * 首页楼层模块名（与配置里 groups[].module 对应）和降级页地址。
 */
public class HomePageUrlConfig {

    public static final String TOPBAR = "TopBar";

    public static final String TOPBANNER = "TopBanner";

    public static final String FEEDFLOW = "FeedFlow";

    public static final String DSLRENDER = "DslRender";

    public static final String MESSAGEBOX = "MessageBox";

    public static final String COURSEDYNAMIC = "CourseDynamics";

    public static final String INTEREST_FEEDBACK = "InterestFeedback";

    public static final String WAIST_DECORATION = "WaistDecoration";

    public static final String HOMEPAGE_DOWN_GRADE_URL = HostConfig.HOST_H5 + "/mobile/";

    public static String getTOPBANNER() {
        return TOPBANNER;
    }
}
