/*
 * Base URLs for four environments (debug, UAT, SIT and release), each with five services: user
 * auth, H5 pages, platform API, training-camp coach and private coach. These constants are final.
 * The five active fields below them start as empty strings and are not final, so an empty value
 * means no environment has been assigned yet. AppConfig.getH5Host reads the active H5 field on
 * each call.
 */
package com.common.business.config;

public class HostConfig {
    /*------------------------调试环境-----------------------*/
    public static final String HOST_DEBUG_USER = "https://user.fitness.example";
    /**
     * The debug user host has no test prefix, unlike the other debug hosts.
     */
    public static final String HOST_DEBUG_H5 = "https://test-h5-app.fitness.example";
    public static final String HOST_DEBUG_PLATFORM_API = "https://test-node-lens.fitness.example";
    public static final String HOST_DEBUG_TRAINING_CAMP_COACH = "https://test-lapis-coach.fitness.example";
    public static final String HOST_DEBUG_PRIVATE_COACH = "https://t.fitness.example";

    /*------------------------UAT环境-----------------------*/
    public static final String HOST_PRE_USER = "https://uat-auth.fitness.example";
    public static final String HOST_PRE_H5 = "https://uat-h5-app.fitness.example";
    public static final String HOST_PRE_PLATFORM_API = "https://uat-lens.fitness.example";
    public static final String HOST_PRE_TRAINING_CAMP_COACH = "https://uat-lapis-coach.fitness.example";
    public static final String HOST_PRE_PRIVATE_COACH = "https://uat-tp.fitness.example";

    /*------------------------SIT环境-----------------------*/
    public static final String HOST_SIT_USER = "https://sit-auth.fitness.example";
    /**
     * The SIT set matches the UAT set service by service, with sit- in place of uat- at the start
     * of each host.
     */
    public static final String HOST_SIT_H5 = "https://sit-h5-app.fitness.example";
    public static final String HOST_SIT_PLATFORM_API = "https://sit-lens.fitness.example";
    public static final String HOST_SIT_TRAINING_CAMP_COACH = "https://sit-lapis-coach.fitness.example";
    public static final String HOST_SIT_PRIVATE_COACH = "https://sit-tp.fitness.example";

    /*------------------------生产环境-----------------------*/
    public static final String HOST_RELEASE_USER = "https://auth.fitness.example";
    /**
     * ProtocolUrls.protocol_merchant hard-codes this host, so it does not change when the active
     * H5 host changes.
     */
    public static final String HOST_RELEASE_H5 = "https://h5.fitness.example";
    public static final String HOST_RELEASE_PLATFORM_API = "https://lens.fitness.example";
    public static final String HOST_RELEASE_TRAINING_CAMP_COACH = "https://lapis-coach.fitness.example";
    public static final String HOST_RELEASE_PRIVATE_COACH = "https://tp.fitness.example";

    /*------------------------host字段-----------------------*/
    /**
     * 用户host
     */
    public static String HOST_USER = "";

    /**
     * h5 url
     */
    public static String HOST_H5 = "";

    /**
     * 与平台对接的api
     */
    public static String HOST_PLATFORM_API = "";

    /**
     * 校馆
     */
    public static String HOST_TRAINING_CAMP_COACH = "";

    /**
     * 私教
     */
    public static String HOST_PRIVATE_COACH = "";
}
