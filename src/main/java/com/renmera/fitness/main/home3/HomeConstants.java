/*
 * Shared home-screen constants: versioned storage keys, layout counts and case codes, and a
 * shop-name marker with its separator.
 */
package com.renmera.fitness.main.home3;

/**
 * 首页常量, 如 SharedPreferences 的 key
 */

public interface HomeConstants {

    String SELF_INFO = "self_info_4.0";

    int SINGLE_SCREEN_COUNT = 10;
    int IRREGULAR_PICTURE_HORIZONTAL_CASE1 = 2;
    int IRREGULAR_PICTURE_VERTICAL_CASE = 3;
    int IRREGULAR_PICTURE_HORIZONTAL_CASE2 = 4;

    int HOMEFRAGMENT_SUPER_BRAND = 2;
    String HOME_FRAGMENT_PAGE_BEAN = "home_page_info_4.0";
    String HOME_INFO = "page_info_4.0";
    String SPECIAL_SHOP_NAME="全";
    String SPECIAL_SHOP_SEPARATOR="_";



}
