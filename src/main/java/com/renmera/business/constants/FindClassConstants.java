/*
 * Builds app-scheme URL strings whose query sets tab_name to tab_findclass and sub_tab_name to one
 * of the public sub tab names, by joining private prefixes. Every join is between constants, so
 * each URL is itself a compile-time constant.
 */
package com.renmera.business.constants;

public final class FindClassConstants {
    public static final String FIND_CLASS = "FindClass";
    public static final String FIT_TRIBE = "FitTribe";
    public static final String CAMP = "ExcellentCourse";
    public static final String LOVE_FITT = "LoveFitt";
    public static final String LOVE_FITT_PLUS = "LoveFittPlus";
    public static final String FEELING_ME = "FeelingMe";
    public static final String GROUP_COURSE = "GroupCourse";
    public static final String PRIVATE_COACH = "PrivateCoach";
    private static final String SCHEME_MAIN = "fitapp://app.fitness.example/platform/main";
    private static final String SCHEME_MAIN_KV_TAB_NAME = SCHEME_MAIN + "?tab_name=tab_findclass";
    /**
     * Ends with "&sub_tab_name=", so CAMP_URL ends in "&sub_tab_name=ExcellentCourse", and the
     * URLs below differ only in that last value.
     */
    private static final String SCHEME_MAIN_KV_SUB_NAME = SCHEME_MAIN_KV_TAB_NAME + "&sub_tab_name=";

    public static final String CAMP_URL = SCHEME_MAIN_KV_SUB_NAME + CAMP;
    public static final String LOVE_FITT_URL = SCHEME_MAIN_KV_SUB_NAME + LOVE_FITT;
    /**
     * Appends LOVE_FITT_PLUS, so this URL ends in "&sub_tab_name=LoveFittPlus".
     */
    public static final String LOVE_FITT_URL_BEIJING = SCHEME_MAIN_KV_SUB_NAME + LOVE_FITT_PLUS;
    public static final String FEELING_ME_URL = SCHEME_MAIN_KV_SUB_NAME + FEELING_ME;
    public static final String GROUP_COURSE_URL = SCHEME_MAIN_KV_SUB_NAME + GROUP_COURSE;
    public static final String FIND_CLASS_URL = SCHEME_MAIN_KV_SUB_NAME + FIND_CLASS;
    public static final String PRIVATE_COACH_URL = SCHEME_MAIN_KV_SUB_NAME + PRIVATE_COACH;
    public static final String FIT_TRIBE_URL = SCHEME_MAIN_KV_SUB_NAME + FIT_TRIBE;


}
