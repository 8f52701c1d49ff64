/*
 * URL scheme names that UrlRouter switches on to pick a route action. The four app schemes other
 * than container need an allowed host, container does nothing, and http and https go to WeChat or
 * the H5 action.
 */
package com.common.business.router;

public class RouterSchemes {

    public static final String IS_SHARE = "isShare=1";

    /**
     * 健身房
     */
    public static final String SCHEME_LEKE_FITNESS = "lekefitness";

    /**
     * 私教
     */
    public static final String SCHEME_LEKE_COACH = "lekecoach";

    /**
     * 空间
     */
    public static final String SCHEME_LEKE_SPACE = "lekespace";

    /**
     * 容器
     */
    public static final String SCHEME_CONTAINER_SPACE = "container";

    /**
     * 商户空间
     */
    public static final String SCHEME_MERCHANT_SPACE = "merchant";

    /**
     * HTTP协议
     */
    public static final String SCHEME_HTTP = "http";

    /**
     * HTTPS协议
     */
    public static final String SCHEME_HTTPS = "https";

}
