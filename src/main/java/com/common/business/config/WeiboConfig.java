/*
 * Holds one mutable static OAuth page URL string for Weibo.
 */
package com.common.business.config;

public class WeiboConfig {
    public static String weiboRequestUrl = "https://com.common.business.api.weibo.com/oauth2/default.html";
}
